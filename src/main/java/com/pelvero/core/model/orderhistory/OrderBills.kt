package com.pelvero.core.model.orderhistory

import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/**
 * Every [Bill] created against one order.
 *
 * [isComplimentary] and the complimentary fields describe a comped order; [complimentaryTotal]
 * defaults to zero.
 */
public data class OrderBills(
  val orderId: UUID,
  val orderNumber: String,
  val type: OrderHistoryType,
  val tableNumber: Int?,
  val closedByEmployeeName: String?,
  val closedAtUtc: Instant?,
  val bills: List<Bill>,
  val isComplimentary: Boolean = false,
  val complimentaryReason: String? = null,
  val complimentaryApprovedByName: String? = null,
  val complimentaryTotal: BigDecimal = BigDecimal.ZERO,
)
