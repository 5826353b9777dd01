/*
 * Serializable payment entry for a bill request, identifying a payment method by UUID and carrying
 * a Double amount.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The last three fields default to null, so input may omit them.
 */
@Serializable
public data class IssueBillRequestPaymentDto(
    @Contextual
    public val paymentMethodId: UUID,
    public val amount: Double,
    public val tendered: Double? = null,
    public val transactionReference: String? = null,
    public val additionalJson: String? = null,
)
