package com.pelvero.feature.kitchendisplay.board

import com.pelvero.core.model.kitchen.KitchenActionError
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.TicketStatus

/**
 * MVI contract for the Kitchen Board (KDS): one UiState, one UiEvent
 * union, one SideEffect union.
 */
internal interface KitchenBoardContract {
    /**
     * The newOrders, inProgress and ready columns are derived from tickets, filter and
     * cancelledGhosts, so change those through withColumns to keep the columns in step.
     */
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
         * Tickets are expanded by default, so an empty set means every ticket is expanded.
         */
        fun isExpanded(ticketId: String): Boolean = ticketId !in collapsedExplicit

        /**
         * This is a linear scan, made once per call.
         */
        fun isCancelledGhost(ticketId: String): Boolean = cancelledGhosts.any { it.id == ticketId }

        fun isReadyEnabled(ticket: KitchenTicket): Boolean {
            val items = ticket.activeItems
            // This guard is needed because all() is true on an empty list. Without it, a ticket
            // with no active items would enable Ready.
            if (ticket.totalItemCount <= 0) return false
            // An item listed in localUncompleted blocks Ready even if the ticket data still marks
            // it completed.
            return items.all { it.isCompleted && itemKey(ticket.id, it.id) !in localUncompleted }
        }

        /**
         * Pure state transformation: splits [tickets] into status columns
         * for [filter], with matching [cancelledGhosts] placed first in
         * each column.
         */
        fun withColumns(
            tickets: List<KitchenTicket>,
            filter: Filter,
            cancelledGhosts: List<KitchenTicket>,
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
        /**
         * Both fields may be null, so render this error without relying on either one.
         */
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

    sealed interface SideEffect {
        data object PlayNewTicketAlarm : SideEffect
        data object PlayTicketCancelledAlarm : SideEffect
        data object LeaveToPicker : SideEffect
    }

    data class ScreenCallbacks(
        val onLeaveToPicker: () -> Unit,
        val onOpenAttendance: () -> Unit,
    )
}
