/*
 * Models an outlet payment method; isCash is true only when the provider is Cash.
 */
package com.pelvero.core.model.payment

import java.util.UUID

/**
 * An outlet's payment method.
 */
data class PaymentMethod(
    val id: UUID,
    val name: String,
    val provider: PaymentProvider,
    val isImmediateCollection: Boolean,
) {
    val isCash: Boolean get() = provider == PaymentProvider.Cash
}
