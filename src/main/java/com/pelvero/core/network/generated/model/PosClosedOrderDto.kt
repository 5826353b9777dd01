/*
 * Holds one closed point-of-sale order for network transfer; each @Contextual type needs a
 * serializer registered in the Json module, or serialization throws.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Nullable properties have no defaults, so their keys must appear in decoded input, even as null,
 * unless the Json instance is configured otherwise.
 */
@Serializable
public data class PosClosedOrderDto(
  public val id: @Contextual UUID,
  public val orderNumber: String,
  public val type: @Contextual OrderType,
  public val source: @Contextual SalesChannel,
  public val tableNumber: Int?,
  public val openedAtUtc: @Contextual Instant,
  public val closedAtUtc: @Contextual Instant?,
  public val totalAmount: Double,
  public val currency: String,
  public val paymentProviders: List<String>,
  public val isRefunded: Boolean,
  public val isPartiallyRefunded: Boolean,
  public val isComplimentary: Boolean,
  public val platformOrderNumber: String?,
  public val platformName: String?,
)
