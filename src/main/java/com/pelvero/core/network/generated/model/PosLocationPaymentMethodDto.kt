/*
 * Carries one payment method entry through kotlinx.serialization; both id and provider get their
 * serializers from the serializers module at runtime, so each needs one registered there.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PosLocationPaymentMethodDto(
    @Contextual
    val id: UUID,
    val internalName: String,
    @Contextual
    val provider: com.pelvero.core.network.generated.model.PaymentProvider,
    val isImmediateCollection: Boolean,
    val displayOrder: Int,
)
