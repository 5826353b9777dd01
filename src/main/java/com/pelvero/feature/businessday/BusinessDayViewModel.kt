/*
 * Runs the startup screen's state machine: UI events go through a shared flow to one collector,
 * which either reduces the state or starts the opening chain. The chain opens the business day and
 * then a cash shift, turning each repository outcome into a StartError or continuing. A separate
 * watcher turns the gate reaching Open into a single Started side effect, whether the backend
 * reports it on refresh or markOpen sets it after a shift opens. The drawer list loads at creation
 * only when the gate is not already open.
 */
package com.pelvero.feature.businessday

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.data.repository.businessday.BusinessDayRepository
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository
import com.pelvero.core.model.businessday.BusinessDayGateState
import com.pelvero.core.model.businessday.CashDrawersOutcome
import com.pelvero.core.model.businessday.OpenBusinessDayOutcome
import com.pelvero.core.model.businessday.OpenCashShiftOutcome
import com.pelvero.feature.businessday.BusinessDayContract.SideEffect
import com.pelvero.feature.businessday.BusinessDayContract.Stage
import com.pelvero.feature.businessday.BusinessDayContract.StartError
import com.pelvero.feature.businessday.BusinessDayContract.UiEvent
import com.pelvero.feature.businessday.BusinessDayContract.UiState
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Drives the startup flow: open the business day, then the cash shift
 * on the selected drawer.
 *
 * All server calls run on `viewModelScope`. The idempotency key lives as
 * long as this ViewModel, so retries of the shift opening reuse it.
 */
internal class BusinessDayViewModel @Inject constructor(
    private val businessDayRepository: BusinessDayRepository,
    private val cashManagementRepository: CashManagementRepository,
    private val gate: BusinessDayGate,
) : ViewModel() {

    /**
     * Holds the stage, the drawer roster, the selected drawer, the opening amount and the error,
     * and every change goes through setState.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * No replay and no buffer, so emit suspends until the collector in observeEvents takes the
     * event. Events are therefore handled one at a time in the order they were sent.
     */
    private val events = MutableSharedFlow<UiEvent>()

    /**
     * The buffer lets send return without waiting for the UI in the usual case, and receiveAsFlow
     * hands each effect to only one collector.
     */
    private val _effects = Channel<SideEffect>(capacity = Channel.BUFFERED)
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    /**
     * Generated once per instance, so every openShift attempt from this screen, including retries
     * after Network or Unknown errors, sends the same key.
     */
    private val idempotencyKey: UUID = UUID.randomUUID()

    /**
     * The event collector is launched before the gate coroutines, so it is collecting by the time
     * the UI can send events.
     */
    init {
        observeEvents()
        observeGateForRedirect()
        resolveDayThenLoadDrawers()
    }

    /** Atomically applies [reducer] to the state and returns the previous state. */
    internal fun setState(reducer: UiState.() -> UiState): UiState =
        _state.getAndUpdate(reducer)

    /**
     * Returns the launched Job, so a caller can join it to wait until the event has been handed to
     * the collector.
     */
    fun setEvent(event: UiEvent): Job = viewModelScope.launch { events.emit(event) }

    /**
     * Refreshing first means the check reads the backend's current gate state. If the gate is
     * Open, loading drawers is skipped because observeGateForRedirect will emit Started.
     */
    private fun resolveDayThenLoadDrawers() = viewModelScope.launch {
        gate.refresh()
        if (gate.state.value !is BusinessDayGateState.Open) {
            loadDrawers()
        }
    }

    private fun observeGateForRedirect() = viewModelScope.launch {
        // A StateFlow emits its current value first, so this returns at once if the gate is
        // already Open. Otherwise it suspends until the gate reaches Open, and the coroutine ends
        // after sending Started once.
        gate.state.first { it is BusinessDayGateState.Open }
        _effects.send(SideEffect.Started)
    }

    private fun loadDrawers() = viewModelScope.launch {
        when (val outcome = cashManagementRepository.listCashDrawers()) {
            is CashDrawersOutcome.Success ->
                setState {
                    // Stage becomes Ready even with an empty list. For example, zero drawers gives
                    // Ready plus NoDrawers, which the Retry handler then treats as "reload
                    // drawers".
                    copy(
                        stage = Stage.Ready,
                        drawers = outcome.drawers,
                        error = if (outcome.drawers.isEmpty()) {
                            StartError.NoDrawers
                        } else {
                            null
                        },
                    )
                }

            CashDrawersOutcome.Network -> {
                Napier.w(tag = LOG_TAG) { "vm: loadDrawers network failure" }
                setError(StartError.Network)
            }

            is CashDrawersOutcome.Unknown -> {
                Napier.w(tag = LOG_TAG) { "vm: loadDrawers unknown title=${outcome.title}" }
                setError(StartError.Unknown(outcome.title))
            }
        }
    }

    private fun observeEvents() = viewModelScope.launch {
        events.collect { event ->
            when (event) {
                is UiEvent.DrawerSelected ->
                    setState { copy(selectedDrawerId = event.id, openingAmountMinor = null) }

                is UiEvent.AmountEntered ->
                    setState {
                        // The drawer id is stored again with the amount, so the amount always
                        // belongs to the drawer it was entered for.
                        copy(
                            selectedDrawerId = event.drawerId,
                            openingAmountMinor = event.minor,
                        )
                    }

                UiEvent.AmountCancelled -> setState { copy(openingAmountMinor = null) }
                UiEvent.Start -> start()
                UiEvent.DismissError -> setState { copy(error = null) }
                // Retry reloads the drawers if none are loaded; otherwise it reruns the whole
                // chain, starting with openDay.
                UiEvent.Retry -> if (_state.value.drawers.isEmpty()) loadDrawers() else start()
            }
        }
    }

    /**
     * Drawer and amount are read before launching, so the request uses this snapshot even if the
     * selection changes while it is in flight.
     */
    internal fun start() {
        val drawerId = _state.value.selectedDrawerId
        val minor = _state.value.openingAmountMinor
        if (drawerId == null || minor == null) {
            Napier.w(tag = LOG_TAG) {
                "vm: start ignored — drawerId=$drawerId minor=$minor"
            }
            return
        }
        viewModelScope.launch {
            // Clearing the error here means a stale message never shows during a new attempt.
            setState { copy(stage = Stage.Submitting, error = null) }
            openDay()?.let {
                setError(it)
                return@launch
            }
            openShift(drawerId = drawerId, minor = minor)?.let {
                setError(it)
                // Drawer became invalid while we held a snapshot — refresh
                // the roster so the picker reflects current state.
                if (it is StartError.DrawerInvalid) refreshDrawerList()
            }
        }
    }

    /** Calls the `openBusinessDay` half of the chained start;
     *  `null` means "proceed to openShift". */
    private suspend fun openDay(): StartError? =
        when (val outcome = businessDayRepository.openBusinessDay()) {
            // A day that is already open counts as success, so a retry after a failed openShift
            // passes through openDay again.
            OpenBusinessDayOutcome.Success,
            OpenBusinessDayOutcome.AlreadyOpen,
            -> null

            // The gate refresh may move it to Open, and then the watcher still emits Started even
            // though AlreadyOpen is shown as an error.
            OpenBusinessDayOutcome.AlreadyExistsForDate -> {
                gate.refresh()
                StartError.AlreadyOpen
            }

            OpenBusinessDayOutcome.Network -> StartError.Network

            is OpenBusinessDayOutcome.Unknown -> StartError.Unknown(outcome.title)
        }

    /** Calls the `openCashShift` half of the chained start. On `Success`
     *  marks the gate open. */
    private suspend fun openShift(
        drawerId: UUID,
        minor: Long,
    ): StartError? =
        when (val outcome = cashManagementRepository.openCashShift(
            drawerId,
            minor,
            idempotencyKey,
        )) {
            // The stage stays Submitting on success, since the Started effect sent by the gate
            // watcher takes the user off this screen.
            OpenCashShiftOutcome.Success -> {
                gate.markOpen()
                null
            }

            // The caller reacts to this value by reloading the drawer roster.
            OpenCashShiftOutcome.DrawerInvalid -> StartError.DrawerInvalid
            OpenCashShiftOutcome.AlreadyOpen -> {
                // Don't mark the gate open locally — refresh it from the
                // backend instead.
                gate.refresh()
                StartError.AlreadyOpen
            }

            OpenCashShiftOutcome.NoOpenBusinessDay -> {
                // openDay() runs first, so this is unexpected; surface
                // Unknown so the operator can retry from the top.
                StartError.Unknown()
            }

            // A network failure leaves the key unchanged, so resending is treated by the server as
            // the same request.
            OpenCashShiftOutcome.Network -> StartError.Network

            is OpenCashShiftOutcome.Unknown ->
                StartError.Unknown(outcome.title)
        }

    /**
     * Going back to Ready re-enables the form, so the user can dismiss the error, retry, or pick
     * another drawer.
     */
    private fun setError(error: StartError) {
        setState { copy(stage = Stage.Ready, error = error) }
    }

    /**
     * On success the selection and amount are cleared, because the chosen drawer may no longer be
     * in the new list. Any failure keeps the previous roster and selection.
     */
    private fun refreshDrawerList() = viewModelScope.launch {
        when (val outcome = cashManagementRepository.listCashDrawers()) {
            is CashDrawersOutcome.Success ->
                setState {
                    copy(drawers = outcome.drawers, selectedDrawerId = null, openingAmountMinor = null)
                }

            else -> {
                Napier.w(tag = LOG_TAG) { "vm: refreshDrawerList non-success=$outcome (kept previous state)" }
            }
        }
    }

    private companion object {
        const val LOG_TAG = "BUSINESS_DAY"
    }
}
