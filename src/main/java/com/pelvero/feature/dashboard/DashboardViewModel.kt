/*
 * Drives the dashboard screen: holds a UiState of open orders, turns UiEvents into state changes,
 * repository calls and one-shot navigation effects, and keeps the list current by reloading on
 * realtime events and reconnects. Events travel through a shared flow that observeEvents collects,
 * and load fetches open orders and merges them through withOrders. The pending-order dialog lives
 * in pendingOrder, and its fields are edited through withPending; the submitting flag blocks
 * repeated accept or decline. Ready-for-pickup events highlight a tile for a timed window, with
 * one expiry job per order kept in attentionJobs. Every coroutine runs in viewModelScope and ends
 * with the ViewModel.
 */
package com.pelvero.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.dashboard.DashboardRepository
import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.data.repository.realtime.RealtimeGateway
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.OpenOrdersOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderOutcome
import com.pelvero.core.model.realtime.RealtimeEvent
import com.pelvero.feature.dashboard.DashboardContract.LoadError
import com.pelvero.feature.dashboard.DashboardContract.PendingOrderUi
import com.pelvero.feature.dashboard.DashboardContract.SideEffect
import com.pelvero.feature.dashboard.DashboardContract.Stage
import com.pelvero.feature.dashboard.DashboardContract.UiEvent
import com.pelvero.feature.dashboard.DashboardContract.UiState
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The ready-for-pickup highlight lasts 10,000 ms, which is 10 seconds.
 */
private const val ATTENTION_FLASH_MS = 10_000L
private const val NO_ITEMS_TO_FIRE_CODE = "Order.NoItemsToFire"

class DashboardViewModel @Inject constructor(
    private val repository: DashboardRepository,
    private val orderRepository: OrderRepository,
    private val realtimeGateway: RealtimeGateway,
) : ViewModel() {

    /**
     * This is the only writable source of screen state; all changes go through update, so
     * concurrent coroutines do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    val connected: StateFlow<Boolean> = realtimeGateway.connected

    /**
     * The buffered channel holds effects until the screen collects them, and receiveAsFlow hands
     * each effect to a single collector, so a navigation is consumed once and not replayed.
     */
    private val _effects = Channel<SideEffect>(Channel.BUFFERED)
    val effects = _effects.receiveAsFlow()

    /**
     * The flow has no replay and no buffer, so an event emitted while nothing is subscribed is
     * dropped; observeEvents subscribes from init.
     */
    private val events = MutableSharedFlow<UiEvent>()

    /**
     * Both observers start before the first load, so realtime events and UI events arriving during
     * that load are already handled.
     */
    init {
        observeEvents()
        observeRealtime()
        load()
    }

    // orderId → its pending highlight-expiry job, kept so a re-hit or a
    // click can cancel it individually.
    private val attentionJobs = mutableMapOf<UUID, Job>()

    /**
     * Each call launches its own emit, so UI callbacks return at once even while the collector is
     * busy.
     */
    fun setEvent(event: UiEvent) = viewModelScope.launch { events.emit(event) }

    private fun setEffect(effect: SideEffect) = viewModelScope.launch { _effects.send(effect) }

    /**
     * Reloads on order lifecycle events and whenever the realtime connection
     * comes back; ticket changes are ignored.
     */
    private fun observeRealtime() {
        // Every order change or settlement triggers a full reload. Loads can overlap, and
        // whichever finishes last sets the list.
        viewModelScope.launch {
            realtimeGateway.events.collect { event ->
                when (event) {
                    is RealtimeEvent.OrderChanged,
                    is RealtimeEvent.OrderSettled -> load()
                    is RealtimeEvent.TicketsChanged -> Unit
                    // The load runs first, then the tile is highlighted.
                    is RealtimeEvent.OrderReadyForPickup -> {
                        // load only launches the fetch, so the highlight is added to state without
                        // waiting for the reload to finish.
                        load()
                        flashAttention(event.orderId)
                    }
                }
            }
        }
        // Reload on every (re)connect.
        viewModelScope.launch {
            // connected is a StateFlow, so its current value is delivered on collection; if it is
            // already true, this adds a load beside the one from init.
            realtimeGateway.connected
                .filter { it }
                .collect { load() }
        }
    }

    /**
     * Highlights the order for 10 seconds, restarting the window if it is
     * already highlighted.
     */
    private fun flashAttention(orderId: UUID) {
        // Cancelling the old job restarts the window: a second event 7 s after the first keeps the
        // tile highlighted until 17 s.
        attentionJobs.remove(orderId)?.cancel()
        _state.update { it.copy(attentionOrderIds = it.attentionOrderIds + orderId) }
        attentionJobs[orderId] = viewModelScope.launch {
            delay(ATTENTION_FLASH_MS)
            // The job removes its own map entry before clearing the id, so the map holds only jobs
            // that are still waiting.
            attentionJobs.remove(orderId)
            _state.update { it.copy(attentionOrderIds = it.attentionOrderIds - orderId) }
        }
    }

    private fun clearAttention(orderId: UUID) {
        attentionJobs.remove(orderId)?.cancel()
        // The membership check skips a state update when the tile is not highlighted.
        if (orderId in _state.value.attentionOrderIds) {
            _state.update { it.copy(attentionOrderIds = it.attentionOrderIds - orderId) }
        }
    }

    /**
     * Pending orders open the confirmation dialog and load its detail; any
     * other order navigates to its screen.
     */
    private fun onOrderClicked(id: UUID) {
        // Interaction is the acknowledgment: the tile leaves the attention
        // set whatever lane the click takes.
        clearAttention(id)
        // The order is looked up in the orders currently in state. If it is absent, order is null,
        // the status check fails and the click navigates.
        val order = _state.value.orders.firstOrNull { it.id == id }
        if (order?.status == DashboardOrderStatus.Pending) {
            // The dialog opens at once with only the id; the detail is filled in when
            // fetchPendingDetail returns.
            _state.update { it.copy(pendingOrder = PendingOrderUi(orderId = id)) }
            fetchPendingDetail(id)
        } else {
            setEffect(SideEffect.NavigateToOrder(id))
        }
    }

    private fun fetchPendingDetail(id: UUID) = viewModelScope.launch {
        // The previous detail and error are cleared first, so a retry starts from an empty dialog.
        _state.update { state -> withPending(state) { it.copy(detail = null, error = null) } }
        val detail = orderRepository.getOrder(id)
        // A reply for an order whose dialog has since closed or changed is dropped.
        if (_state.value.pendingOrder?.orderId != id) return@launch
        when (detail) {
            is OrderOutcome.Success -> _state.update { state ->
                withPending(state) { dialog -> dialog.copy(detail = detail.order, error = null) }
            }
            is OrderOutcome.Network -> {
                Napier.w(tag = "DASHBOARD") { "vm: pending detail network failure" }
                _state.update { state -> withPending(state) { it.copy(error = LoadError.Network) } }
            }
            is OrderOutcome.Unknown -> {
                Napier.w(tag = "DASHBOARD") { "vm: pending detail unknown code=${detail.code}" }
                _state.update { state ->
                    withPending(state) { it.copy(error = LoadError.Unknown(detail.detail ?: detail.code)) }
                }
            }
        }
    }

    /**
     * Accepts the pending order and then fires all of its items.
     */
    private fun acceptAndFireAll() {
        val pending = _state.value.pendingOrder ?: return
        // While a submit is in flight, further accept taps are ignored; the flag is reset only on
        // failure, or the dialog closes.
        if (pending.submitting) return

        _state.update { state -> withPending(state) { it.copy(error = null, submitting = true) } }
        viewModelScope.launch {
            val accepted = orderRepository.accept(pending.orderId)
            if (accepted !is MutationOutcome.Success) {
                Napier.w(tag = "DASHBOARD") { "vm: pending accept failed" }
                _state.update { state ->
                    withPending(state) { it.copy(submitting = false, error = accepted.toPendingError()) }
                }
                return@launch
            }
            // Fire is attempted only after accept returned Success.
            val fired = orderRepository.fire(pending.orderId, null)
            // Order.NoItemsToFire is not an error here: the accept succeeded
            // and there is nothing left to fire.
            val fireFailure = fired.toPendingError().takeUnless {
                (fired as? MutationOutcome.Unknown)?.code == "Order.NoItemsToFire"
            }
            // The dialog closes either way; a fire failure is shown after the reload.
            _state.update { it.copy(pendingOrder = null) }
            // Joining the reload matters because a successful load sets loadError to null; setting
            // the fire error afterwards keeps it from being wiped.
            load().join()
            fireFailure?.let { error ->
                val unknownCode = (fired as? MutationOutcome.Unknown)?.code ?: "network"
                Napier.w(tag = "DASHBOARD") { "vm: fire after accept failed code=$unknownCode" }
                _state.update { it.copy(loadError = error) }
            }
        }
    }

    /**
     * Success maps to null, so callers can treat a null result as no error to show.
     */
    private fun MutationOutcome.toPendingError(): LoadError? = when (this) {
        MutationOutcome.Success -> null
        MutationOutcome.Network -> LoadError.Network
        is MutationOutcome.Unknown -> LoadError.Unknown(detail ?: code)
    }

    /** Runs [action] on the pending order and closes the dialog on success. */
    private fun runPendingAction(action: suspend (UUID) -> MutationOutcome) {
        val pending = _state.value.pendingOrder ?: return
        if (pending.submitting) return

        _state.update { state -> withPending(state) { it.copy(error = null, submitting = true) } }
        viewModelScope.launch {
            when (val outcome = action(pending.orderId)) {
                MutationOutcome.Success -> {
                    _state.update { it.copy(pendingOrder = null) }
                    // The reload is launched without waiting; the dialog is already closed.
                    load()
                }
                MutationOutcome.Network -> {
                    Napier.w(tag = "DASHBOARD") { "vm: pending action network failure" }
                    _state.update { state ->
                        withPending(state) { it.copy(submitting = false, error = LoadError.Network) }
                    }
                }
                is MutationOutcome.Unknown -> {
                    Napier.w(tag = "DASHBOARD") { "vm: pending action unknown code=${outcome.code}" }
                    _state.update { state ->
                        withPending(state) {
                            // Failures keep the dialog open with submitting reset, so the user can
                            // retry or dismiss.
                            it.copy(submitting = false, error = LoadError.Unknown(outcome.detail ?: outcome.code))
                        }
                    }
                }
            }
        }
    }

    /** Applies [transform] to the pending order, if there is one. */
    private fun withPending(
        state: UiState,
        transform: (PendingOrderUi) -> PendingOrderUi,
    ): UiState = state.copy(pendingOrder = state.pendingOrder?.let(transform) ?: return state)

    /**
     * Events are handled one at a time in this coroutine; handlers that launch work return
     * immediately, so a slow request does not block later events.
     */
    private fun observeEvents() = viewModelScope.launch {
        events.collect { event ->
            when (event) {
                is UiEvent.FilterSelected -> _state.update { it.withOrders(filter = event.filter) }
                UiEvent.ToggleSort -> _state.update { it.withOrders(sortDescending = !it.sortDescending) }
                is UiEvent.OrderClicked -> onOrderClicked(event.orderId)
                UiEvent.NewOrderClicked -> setEffect(SideEffect.NavigateToNewOrder)
                UiEvent.Refresh -> load()
                UiEvent.DismissError -> _state.update { it.copy(loadError = null) }
                UiEvent.AcceptFireAll -> acceptAndFireAll()
                UiEvent.AcceptDontFire -> runPendingAction { orderRepository.accept(it) }
                UiEvent.DeclineOrder -> runPendingAction { orderRepository.rejectOrder(it, null) }
                // A retry is ignored when no dialog is open.
                UiEvent.RetryPending -> _state.value.pendingOrder?.let { fetchPendingDetail(it.orderId) }
                // Closing the dialog does not cancel an in-flight detail fetch; its reply is
                // dropped by the id check in fetchPendingDetail.
                UiEvent.DismissPending -> _state.update { it.copy(pendingOrder = null) }
            }
        }
    }

    /**
     * Loads the open orders. On failure the orders already shown are kept;
     * the error stage is used only when there are none.
     */
    private fun load() = viewModelScope.launch {
        when (val outcome = repository.getOpenOrders()) {
            is OpenOrdersOutcome.Success ->
                _state.update {
                    // On success the orders are replaced through withOrders and any earlier load
                    // error is cleared.
                    it.withOrders(orders = outcome.orders)
                        .copy(loadError = null, stage = Stage.Ready)
                }

            OpenOrdersOutcome.Network -> {
                Napier.w(tag = "DASHBOARD") { "vm: load network failure" }
                setLoadError(LoadError.Network)
            }

            is OpenOrdersOutcome.Unknown -> {
                Napier.w(tag = "DASHBOARD") { "vm: load unknown title=${outcome.title}" }
                setLoadError(LoadError.Unknown(outcome.title))
            }
        }
    }

    /**
     * If a network failure happens while 4 orders are shown, the stage stays Ready and only
     * loadError is set; with no orders the stage becomes Error.
     */
    private fun setLoadError(error: LoadError) {
        _state.update {
            it.copy(
                loadError = error,
                stage = if (it.orders.isEmpty()) Stage.Error else Stage.Ready,
            )
        }
    }
}
