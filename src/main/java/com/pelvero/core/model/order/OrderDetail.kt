package com.pelvero.core.model.order

import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/**
 * The default billing copies total into subtotal and total; an explicit billing isn't checked
 * against total.
 */
data class OrderDetail(
    val id: UUID,
    val orderNumber: String,
    val openedAtUtc: Instant,
    val type: OrderType,
    val tableNumber: Int?,
    /** Seated guest count; null when unknown. */
    val numberOfGuests: Int? = null,
    val items: List<OrderItemLine>,
    val total: BigDecimal,
    val currency: String,
    val status: OrderStatus,
    val source: OrderSource = OrderSource.Pos,
    /** Order totals; defaults to [total] with zero tax and discount. */
    val billing: BillingSummary = BillingSummary(
        subtotal = total,
        taxAmount = BigDecimal.ZERO,
        discountAmount = BigDecimal.ZERO,
        total = total,
    ),
    /** Ids of the discounts applied to the order. */
    val orderDiscountIds: List<UUID> = emptyList(),
)

/**
 * Derives the displayed [OrderItemState] from an item's [OrderItemStatus]: a voided line is
 * [OrderItemState.Voided]; a non-voided line that has been paid is [OrderItemState.Paid];
 * otherwise the status decides.
 */
fun itemState(status: OrderItemStatus, paid: Boolean = false): OrderItemState = when {
    /**
     * Checked before paid, so a voided line stays Voided even when paid is true.
     */
    status == OrderItemStatus.Voided -> OrderItemState.Voided
    paid -> OrderItemState.Paid
    else -> when (status) {
        OrderItemStatus.Added -> OrderItemState.Added
        OrderItemStatus.SentToKitchen -> OrderItemState.Fired
        OrderItemStatus.Ready -> OrderItemState.Fired
        OrderItemStatus.Served -> OrderItemState.Served
        // Never reached after the first branch, but kept so the when covers every status.
        OrderItemStatus.Voided -> OrderItemState.Voided
    }
}
