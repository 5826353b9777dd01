package com.pelvero.feature.kitchendisplay.board

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.pelvero.core.data.repository.kitchen.KitchenRepository
import com.pelvero.core.data.repository.realtime.RealtimeGateway
import com.pelvero.core.model.kitchen.ActionOutcome
import com.pelvero.core.model.kitchen.KitchenActionError
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.TicketStatus
import com.pelvero.core.model.kitchen.TicketsOutcome
import com.pelvero.core.model.realtime.RealtimeEvent
import com.pelvero.core.navigation.routes.KitchenBoardRoute
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.LoadError
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.SideEffect
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.Stage
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.UiEvent
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Argument keys; renaming either changes which values are read.
 */
private const val STATION_ID_ARG = "stationId"

private const val STATION_NAME_ARG = "stationName"

@HiltViewModel
class KitchenBoardViewModel @Inject constructor(
    private val repository: KitchenRepository,
    private val realtimeGateway: RealtimeGateway,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The station this board renders, read from the navigation route, falling back to the
     * raw saved-state keys. `""` means no station was found.
     */
    private val stationId: String =
        runCatching { savedStateHandle.toRoute<KitchenBoardRoute>().stationId }.getOrNull()
            ?: savedStateHandle.get<String>("stationId").orEmpty()
    private val stationName: String =
        runCatching { savedStateHandle.toRoute<KitchenBoardRoute>().stationName }.getOrNull()
            ?: savedStateHandle.get<String>("stationName").orEmpty()

    private val _state = MutableStateFlow(
        UiState(
            stationName = stationName,
        ),
    )
    val state: StateFlow<UiState> = _state.asStateFlow()

    /** Realtime connection status for the top-bar indicator. */
    val connected: StateFlow<Boolean> = realtimeGateway.connected

    /** Whether the first successful load has completed (drives skeleton-vs-reload). */
    private var hasLoadedOnce: Boolean = false

    /** ids already seen as New across polls — the source of the NEW-badge alarm diff. */
    private var seenNewIds: Set<String> = emptySet()

    /**
     * At most one refresh runs at a time. Refresh triggers arriving mid-flight are
     * coalesced into one rerun after the in-flight one finishes — never dropped, never
     * parallel.
     */
    private var refreshJob: Job? = null
    private var refreshQueued: Boolean = false

    /**
     * This flow has no replay and no buffer, so an emit waits for the collector. For that reason
     * setEvent emits from a launched coroutine, and the single collector handles events one at a
     * time.
     */
    private val events = MutableSharedFlow<UiEvent>()
    private val _effects = Channel<SideEffect>(Channel.BUFFERED)
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    /**
     * Ids served from this device: a ticket served here drops out of the next poll, and
     * that disappearance must not be mistaken for a cancellation.
     */
    private val locallyServedIds = mutableSetOf<String>()

    /**
     * The observers start before the first refresh. Because `connected` is a StateFlow, collecting
     * it while already connected triggers an immediate refresh, which the in-flight guard merges
     * with the one below.
     */
    init {
        observeEvents()
        observeRealtime()
        refresh()
    }

    /** Atomically applies [reducer] to the state and returns the previous state. */
    private fun setState(reducer: UiState.() -> UiState): UiState = _state.getAndUpdate(reducer)

    fun setEvent(event: UiEvent) = viewModelScope.launch { events.emit(event) }

    /**
     * The board refreshes on every realtime TicketsChanged event and on every
     * (re)connect of the realtime gateway.
     */
    private fun observeRealtime() {
        viewModelScope.launch {
            realtimeGateway.events.collect { event ->
                if (event is RealtimeEvent.TicketsChanged) refresh()
            }
        }
        viewModelScope.launch {
            realtimeGateway.connected.filter { it }.collect {
                // Resync right after every (re)connect.
                refresh()
            }
        }
    }

    private fun observeEvents() = viewModelScope.launch {
        events.collect { event ->
            // Clear the NEW badge on any interaction with that card.
            interactedTicketId(event)?.let { ticketId ->
                if (ticketId in _state.value.newTicketIds) {
                    // The state is updated only when the badge is actually present.
                    setState { copy(newTicketIds = newTicketIds - ticketId) }
                }
            }
            when (event) {
                is UiEvent.FilterSelected ->
                    setState { withColumns(filter = event.filter) }
                is UiEvent.ToggleExpand ->
                    setState {
                        // Every toggle flips the ticket's membership in the collapsed set.
                        if (event.ticketId in collapsedExplicit) {
                            copy(collapsedExplicit = collapsedExplicit - event.ticketId)
                        } else {
                            copy(collapsedExplicit = collapsedExplicit + event.ticketId)
                        }
                    }
                is UiEvent.Refresh -> refresh()
                is UiEvent.DismissError -> setState { copy(error = null) }
                is UiEvent.StartPreparing -> startPreparing(event.ticketId)
                is UiEvent.MarkReady -> markReady(event.ticketId)
                is UiEvent.Serve -> serve(event.ticketId)
                is UiEvent.CompleteItem -> completeItem(event.ticketId, event.itemId)
                is UiEvent.UncompleteItem -> uncompleteItem(event.ticketId, event.itemId)
                is UiEvent.AcknowledgeCancelled -> acknowledgeCancelled(event.ticketId)
                UiEvent.RequestSignOut ->
                    setState { copy(signOutConfirm = true) }
                UiEvent.DismissSignOut ->
                    setState { copy(signOutConfirm = false) }
                // Switching station and confirming sign-out both just emit LeaveToPicker.
                UiEvent.SwitchStation,
                UiEvent.ConfirmSignOut,
                -> leaveToPicker()
            }
        }
    }

    /**
     * Only card actions clear a NEW badge. Filters, refresh, dismissals and acknowledging a
     * cancellation leave badges alone.
     */
    private fun interactedTicketId(event: UiEvent): String? = when (event) {
        is UiEvent.ToggleExpand -> event.ticketId
        is UiEvent.StartPreparing -> event.ticketId
        is UiEvent.CompleteItem -> event.ticketId
        is UiEvent.UncompleteItem -> event.ticketId
        is UiEvent.MarkReady -> event.ticketId
        is UiEvent.Serve -> event.ticketId
        else -> null
    }

    // ---- Reads ----

    private fun refresh() {
        // Refresh calls that arrive while a fetch is running only set a flag. Three calls during
        // one fetch cause exactly one rerun, not three.
        if (refreshJob?.isActive == true) {
            refreshQueued = true
            return
        }
        refreshJob = viewModelScope.launch {
            do {
                // The flag is cleared before the fetch, so a trigger that lands during this fetch
                // forces another pass of the loop.
                refreshQueued = false
                when (val outcome = repository.getActiveTickets(stationId)) {
                    is TicketsOutcome.Success -> applyTickets(outcome.tickets)
                    // A failed load leaves an already-shown board in place.
                    TicketsOutcome.Network -> setLoadError(LoadError.Network)
                    is TicketsOutcome.Unknown ->
                        setLoadError(LoadError.Unknown(outcome.code, outcome.detail))
                }
            } while (refreshQueued)
        }
    }

    private fun applyTickets(fresh: List<KitchenTicket>) {
        val firstLoad = !hasLoadedOnce
        hasLoadedOnce = true
        // With previously seen {a}, fresh New tickets {a, b} and badges {a}: arrivals is {b} and
        // the badge set becomes ({a} + {b}) ∩ {a, b} = {a, b}.
        val newIds = fresh.filter { it.status == TicketStatus.New }.map { it.id }.toSet()
        // Seen ids only ever grow, so a ticket that leaves New and later returns to New never
        // alarms or gets a badge again.
        val arrivals = newIds - seenNewIds
        val newBadge = if (firstLoad) emptySet() else {
            // Accumulate this poll's arrivals on top of surviving old badges, then drop
            // ids that are no longer New.
            (_state.value.newTicketIds + arrivals).intersect(newIds)
        }
        // The first load records its New tickets as seen even though it shows no badges. Those
        // tickets therefore never alarm on later polls.
        seenNewIds = seenNewIds + newIds
        // Single-fire alarm per poll: the first load is silent.
        if (arrivals.isNotEmpty() && !firstLoad) {
            // The send runs in its own coroutine so that applying tickets never waits on the
            // effect buffer.
            viewModelScope.launch { _effects.send(SideEffect.PlayNewTicketAlarm) }
        }
        // Cancellation detection runs BEFORE replacing `tickets`: a previously-held ticket
        // that has vanished, or one of whose lines turned cancelled, plays the cancel
        // chime; vanished tickets become ghosts.
        val ghosts = if (firstLoad) emptyList() else collectCancellations(fresh)
        val freshIds = fresh.mapTo(HashSet()) { it.id }
        setState {
            // Shown ghosts stay until acknowledged, unless the ticket is back in fresh data.
            val kept = cancelledGhosts.filter { ghost -> ghost.id !in freshIds }
            withColumns(tickets = fresh, cancelledGhosts = kept + ghosts)
                .copy(stage = Stage.Ready, newTicketIds = newBadge, error = null)
        }
    }

    private fun collectCancellations(fresh: List<KitchenTicket>): List<KitchenTicket> {
        val freshById = fresh.associateBy { it.id }
        // A ticket that is already shown as a ghost is skipped, so each vanished ticket plays the
        // chime and becomes a ghost only once.
        val vanished = _state.value.tickets
            // Served and cancelled tickets are expected to leave the board.
            .filter { it.status != TicketStatus.Served && it.status != TicketStatus.Cancelled }
            .filter { it.id !in freshById && it.id !in locallyServedIds }
            .filterNot { _state.value.isCancelledGhost(it.id) }
            .map { ticket ->
                // A vanished ticket is a full cancellation — mark every line for the
                // strikethrough.
                ticket.copy(items = ticket.items.map { item -> item.copy(isCancelled = true) })
            }
        // Only ids still present need suppression on later polls.
        locallyServedIds.retainAll(freshById.keys)
        // A still-present ticket with a line that was active and is now cancelled.
        val lineCancelled = _state.value.tickets.any { ticket ->
            val freshTicket = freshById[ticket.id] ?: return@any false
            // Lines are matched by id. A line that is missing from the fresh ticket does not count
            // as cancelled.
            ticket.items.any { item ->
                !item.isCancelled && freshTicket.items
                    .any { freshLine -> freshLine.id == item.id && freshLine.isCancelled }
            }
        }
        if (vanished.isNotEmpty() || lineCancelled) {
            viewModelScope.launch { _effects.send(SideEffect.PlayTicketCancelledAlarm) }
        }
        return vanished
    }

    /**
     * A board that is already Ready stays visible when a load fails. The Error stage appears only
     * before the first successful load.
     */
    private fun setLoadError(error: LoadError) = setState {
        copy(
            stage = if (stage == Stage.Ready) Stage.Ready else Stage.Error,
            error = error,
        )
    }

    // ---- Mutations: refresh on success ----

    private fun startPreparing(id: String) = viewModelScope.launch {
        // No optimistic move: the card moves only once the server confirms.
        applyActionOutcome(repository.startPreparing(id))
    }

    private fun markReady(id: String) {
        // An id that is not on the board, or a ticket that is not ready-enabled, is ignored
        // without error.
        val ticket = _state.value.tickets.firstOrNull { it.id == id } ?: return
        if (!_state.value.isReadyEnabled(ticket)) return
        viewModelScope.launch { applyActionOutcome(repository.markReady(id)) }
    }

    private fun serve(id: String) = viewModelScope.launch {
        // The id is marked before the call returns, so a poll that runs mid-call does not count
        // the served ticket's disappearance as a cancellation.
        locallyServedIds += id
        val outcome = repository.serve(id)
        // On any outcome other than success the mark is removed, so a later disappearance of the
        // ticket plays the cancel chime again.
        if (outcome != ActionOutcome.Success) locallyServedIds -= id
        applyActionOutcome(outcome)
    }

    private fun completeItem(id: String, itemId: String) {
        // Drop any local undo marker for the line before asking the server to complete it.
        setState {
            // Completing a line removes its local undo marker first, so the line does not stay
            // shown as uncompleted after the server confirms.
            copy(localUncompleted = localUncompleted - itemKey(id, itemId))
        }
        viewModelScope.launch { applyActionOutcome(repository.completeItem(id, itemId)) }
    }

    private fun uncompleteItem(id: String, itemId: String) =
        // Undo is local only: the line is marked uncompleted on this board.
        setState { copy(localUncompleted = localUncompleted + itemKey(id, itemId)) }

    /**
     * Acknowledging a cancellation only removes the ghost. Nothing is sent to the server.
     */
    private fun acknowledgeCancelled(id: String) =
        setState { withColumns(cancelledGhosts = cancelledGhosts.filter { t -> t.id != id }) }

    private fun leaveToPicker() =
        viewModelScope.launch { _effects.send(SideEffect.LeaveToPicker) }

    private fun applyActionOutcome(outcome: ActionOutcome) {
        when (outcome) {
            // Success only triggers a refresh. The board changes only when the next load comes
            // back.
            ActionOutcome.Success -> refresh()
            is ActionOutcome.Rejected -> applyRejection(outcome.code)
            // Action failures set the inline error but leave the stage unchanged.
            ActionOutcome.Network ->
                setState { copy(error = LoadError.Network) }
            is ActionOutcome.Unknown ->
                setState { copy(error = LoadError.Unknown(outcome.code, outcome.detail)) }
        }
    }

    /**
     * NotNew and AlreadyCancelled just reload the board. Every other rejection code is shown to
     * the user.
     */
    private fun applyRejection(code: KitchenActionError) {
        when (code) {
            // Lost a readiness/cancel race — the server is canon; just reconcile.
            KitchenActionError.NotNew,
            KitchenActionError.AlreadyCancelled,
            -> refresh()
            // Surface the rejection inline.
            else -> setState { copy(error = LoadError.ActionRejected(code)) }
        }
    }
}
