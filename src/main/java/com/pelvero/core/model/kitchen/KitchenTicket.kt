/*
 * Models one kitchen ticket and derives item counts that skip cancelled items, so cancellations
 * never affect totals or progress.
 */
package com.pelvero.core.model.kitchen

import kotlin.time.Instant

/**
 * A ticket in a kitchen station.
 */
data class KitchenTicket(
    val id: String,
    val ticketNumber: String,
    val orderNumber: String,
    val orderType: KitchenOrderType,
    val channel: KitchenSalesChannel,
    val status: TicketStatus,
    val firedAt: Instant,
    val tableNumber: Int?,
    val customerName: String?,
    val orderNote: String?,
    val items: List<KitchenTicketItem>,
) {
    /**
     * Recomputed on each access; if every item is cancelled, both counts below are 0.
     */
    val activeItems: List<KitchenTicketItem> get() = items.filterNot { it.isCancelled }
    val totalItemCount: Int get() = activeItems.size
    /**
     * For example, 3 items with one cancelled and one completed give total 2, completed 1.
     */
    val completedItemCount: Int get() = activeItems.count { it.isCompleted }
}
