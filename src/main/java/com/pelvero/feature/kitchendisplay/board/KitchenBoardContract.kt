/*
 * Defines the kitchen board's MVI state, events and side effects, plus pure helpers that sort
 * tickets into columns. UiState.withColumns is the single place that rebuilds the New, InProgress
 * and Ready lists. For each status it puts the matching cancelled ghosts first, then the live
 * tickets of that status that pass the filter, oldest firedAt first. Per-item state is keyed by
 * itemKey, so the same item id on two tickets stays distinct.
 */
package com.pelvero.feature.kitchendisplay.board

import com.pelvero.core.model.kitchen.KitchenActionError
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

internal fun List<KitchenTicket>.visibleTickets(
    filter: KitchenBoardContract.Filter,
    status: TicketStatus,
): List<KitchenTicket> = this
    .asSequence()
    .filter { it.status == status && it.status != TicketStatus.Cancelled }
    .filter { matchesFilter(it, filter) }
    .sortedWith(compareBy { it.firedAt })
    .toList()

/**
 * Unlike visibleTickets, this keeps the ghosts' given order and does not drop Cancelled status. A
 * ghost therefore shows only in the column that matches the status it carries, and one carrying
 * Cancelled lands in no column.
 */
internal fun List<KitchenTicket>.ghostsFor(
    filter: KitchenBoardContract.Filter,
    status: TicketStatus,
): List<KitchenTicket> = this
    .filter { it.status == status && matchesFilter(it, filter) }

/**
 * Pickup and Restaurant match on order type while Wolt matches on sales channel, so one ticket can
 * pass both Wolt and Pickup. The when is exhaustive, so a new Filter value must be handled here.
 */
private fun matchesFilter(ticket: KitchenTicket, filter: KitchenBoardContract.Filter): Boolean = when (filter) {
    KitchenBoardContract.Filter.All -> true
    KitchenBoardContract.Filter.Wolt -> ticket.channel == KitchenSalesChannel.Wolt
    KitchenBoardContract.Filter.Pickup -> ticket.orderType == KitchenOrderType.Takeaway
    KitchenBoardContract.Filter.Restaurant -> ticket.orderType == KitchenOrderType.DineIn
}

/**
 * MVI contract for the Kitchen Board (KDS): one UiState, one UiEvent
 * union, one SideEffect union.
 */
interface KitchenBoardContract {
    data class UiState(
        val stage: Stage = Stage.Loading,
        val stationName: String = "",
        val filter: Filter = Filter.All,
        val tickets: List<KitchenTicket> = emptyList(),
        val newOrders: List<KitchenTicket> = emptyList(),
        val inProgress: List<KitchenTicket> = emptyList(),
        val ready: List<KitchenTicket> = emptyList(),
        val collapsedExplicit: Set<String> = emptySet(),
        val localUncompleted: Set<String> = emptySet(),
        val newTicketIds: Set<String> = emptySet(),
        val cancelledGhosts: List<KitchenTicket> = emptyList(),
        val signOutConfirm: Boolean = false,
        val error: LoadError? = null,
    ) {
        /**
         * Tickets start expanded; only ids recorded in collapsedExplicit render collapsed.
         */
        fun isExpanded(ticketId: String): Boolean = ticketId !in collapsedExplicit

        /**
         * Linear scan of cancelledGhosts, so each lookup costs time in proportion to the number of
         * ghosts.
         */
        fun isCancelledGhost(ticketId: String): Boolean = cancelledGhosts.any { it.id == ticketId }

        /**
         * Requires a positive totalItemCount and every active item completed without a pending
         * local undo. For example, two completed items where one item's key sits in
         * localUncompleted give false.
         */
        fun isReadyEnabled(ticket: KitchenTicket): Boolean {
            val items = ticket.activeItems
            if (ticket.totalItemCount <= 0) return false
            return items.all { it.isCompleted && itemKey(ticket.id, it.id) !in localUncompleted }
        }

        /**
         * Pure state transformation: splits [tickets] into status columns
         * for [filter], with matching [cancelledGhosts] placed first in
         * each column.
         */
        fun withColumns(
            tickets: List<KitchenTicket> = this.tickets,
            filter: Filter = this.filter,
            cancelledGhosts: List<KitchenTicket> = this.cancelledGhosts,
        ): UiState = copy(
            filter = filter,
            tickets = tickets,
            newOrders = cancelledGhosts.ghostsFor(filter, TicketStatus.New) +
                tickets.visibleTickets(filter, TicketStatus.New),
            inProgress = cancelledGhosts.ghostsFor(filter, TicketStatus.InProgress) +
                tickets.visibleTickets(filter, TicketStatus.InProgress),
            ready = cancelledGhosts.ghostsFor(filter, TicketStatus.Ready) +
                tickets.visibleTickets(filter, TicketStatus.Ready),
            cancelledGhosts = cancelledGhosts,
        )
    }

    enum class Stage { Loading, Ready, Error }

    enum class Filter { All, Wolt, Pickup, Restaurant }

    sealed interface LoadError {
        data object Network : LoadError
        data class ActionRejected(val code: KitchenActionError) : LoadError
        data class Unknown(val code: String? = null, val detail: String? = null) : LoadError
    }

    sealed interface UiEvent {
        data class FilterSelected(val filter: Filter) : UiEvent
        data object Refresh : UiEvent
        data object DismissError : UiEvent
        data class ToggleExpand(val ticketId: String) : UiEvent

        data class StartPreparing(val ticketId: String) : UiEvent
        data class CompleteItem(val ticketId: String, val itemId: String) : UiEvent
        data class UncompleteItem(val ticketId: String, val itemId: String) : UiEvent
        data class MarkReady(val ticketId: String) : UiEvent
        data class Serve(val ticketId: String) : UiEvent
        data class AcknowledgeCancelled(val ticketId: String) : UiEvent

        data object RequestSignOut : UiEvent
        data object DismissSignOut : UiEvent
        data object ConfirmSignOut : UiEvent
        data object SwitchStation : UiEvent
    }

    /**
     * One-shot effects kept apart from state: the two alarm sounds and leaving for the station
     * picker.
     */
    sealed interface SideEffect {
        data object PlayNewTicketAlarm : SideEffect
        data object PlayTicketCancelledAlarm : SideEffect
        data object LeaveToPicker : SideEffect
    }

    /**
     * Navigation actions supplied by the nav graph, which keeps navigation out of the contract.
     */
    data class ScreenCallbacks(
        val onLeaveToPicker: () -> Unit,
        val onOpenAttendance: () -> Unit,
    )
}
