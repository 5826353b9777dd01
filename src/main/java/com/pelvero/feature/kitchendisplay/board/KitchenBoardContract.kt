package com.pelvero.feature.kitchendisplay.board

import com.pelvero.core.model.kitchen.KitchenOrderType
import com.pelvero.core.model.kitchen.KitchenSalesChannel
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.TicketStatus

/**
 * A stable key for one item across the board.
 */
internal fun itemKey(ticketId: String, itemId: String): String = "$ticketId:$itemId"

// ============================================================================
// Filterregeln. Pure, ohne Compose. Der Filter beruecksichtigt den
// Eingang, nicht den Zustand.
// ============================================================================

internal fun visibleTickets(
    tickets: List<KitchenTicket>,
    filter: KitchenBoardContract.Filter,
    status: TicketStatus,
): List<KitchenTicket> = tickets
    .asSequence()
    .filter { it.status == status && it.status != TicketStatus.Cancelled }
    .filter { matchesFilter(it, filter) }
    .sortedWith(compareBy { it.firedAt })
    .toList()

/**
 * Uses the same status and filter rules as visibleTickets, but cancelled tickets are not dropped
 * and the input order is kept.
 */
internal fun ghostsFor(
    ghosts: List<KitchenTicket>,
    filter: KitchenBoardContract.Filter,
    status: TicketStatus,
): List<KitchenTicket> = ghosts
    .filter { it.status == status && matchesFilter(it, filter) }

/**
 * Wolt matches on channel and the others on order type, so a Wolt takeaway ticket shows under both
 * Wolt and Pickup.
 */
private fun matchesFilter(ticket: KitchenTicket, filter: KitchenBoardContract.Filter): Boolean = when (filter) {
    KitchenBoardContract.Filter.All -> true
    KitchenBoardContract.Filter.Wolt -> ticket.channel == KitchenSalesChannel.Wolt
    KitchenBoardContract.Filter.Pickup -> ticket.orderType == KitchenOrderType.Takeaway
    KitchenBoardContract.Filter.Restaurant -> ticket.orderType == KitchenOrderType.DineIn
}
