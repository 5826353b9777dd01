/*
 * Serializable record of one bill payment, where tendered may be null.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Because provider is Contextual, encoding it needs a PaymentProvider serializer registered in the
 * format's serializers module.
 */
@Serializable
public data class PosBillPaymentDto(
  public val paymentMethodName: String,
  @Contextual
  public val provider: PaymentProvider,
  public val amount: Double,
  public val tendered: Double?,
)
