package com.pelvero.core.model.orderhistory

import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/**
 * A single closed order in the history feed. [total] is the order's amount in [currency].
 *
 * [payment] is always present; the refunded / comp overlay rides on [status].
 *
 * [platformOrderNumber] / [platformName] carry a platform order's reference and platform; both
 * default to null when absent.
 */
public data class ClosedOrder(
  val id: UUID,
  val orderNumber: String,
  val type: OrderHistoryType,
  val channel: OrderHistoryChannel,
  val tableNumber: Int?,
  val openedAtUtc: Instant,
  val closedAtUtc: Instant?,
  val total: BigDecimal,
  val currency: String,
  val payment: OrderPaymentKind,
  val status: ClosedOrderStatus,
  val platformOrderNumber: String? = null,
  val platformName: String? = null,
)
