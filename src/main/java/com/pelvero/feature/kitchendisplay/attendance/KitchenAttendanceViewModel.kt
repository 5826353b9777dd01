/*
 * Holds the state of the kitchen attendance flow. A four-digit PIN is exchanged for a transient
 * token, which is then used to load attendance status and submit clock and break actions. UI
 * events enter through setEvent into a shared flow that a single coroutine started in init
 * collects, so handlers run one at a time in emission order. State lives in one StateFlow changed
 * through setState, and leaving is sent as a one-shot effect. loadStatus and runAction do nothing
 * until a PIN exchange has stored a token.
 */
package com.pelvero.feature.kitchendisplay.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepository
import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome
import com.pelvero.core.model.auth.TransientTokenOutcome
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.LoadError
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.PinEntry
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.PinError
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.SideEffect
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.Stage
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.UiEvent
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceContract.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Maps a [TransientTokenOutcome.Reason] to the local [KitchenAttendanceContract.PinError]. */
internal fun TransientTokenOutcome.Reason.toPinError(): KitchenAttendanceContract.PinError =
    when (this) {
        TransientTokenOutcome.Reason.InvalidPin -> KitchenAttendanceContract.PinError.Incorrect
        TransientTokenOutcome.Reason.NotAllowed -> KitchenAttendanceContract.PinError.NotAllowed
    }

/**
 * Drives the KDS attendance modal: the kitchen PIN keypad, then once verified
 * with a transient token, the clock-in / action panel. After any successful
 * action it leaves to the board.
 */
@HiltViewModel
class KitchenAttendanceViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val repository: KitchenAttendanceRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(UiState())
    val state = _state.asStateFlow()

    /**
     * Has no replay or extra buffer, so each emit in setEvent suspends until the collector started
     * in init has received it.
     */
    private val events = MutableSharedFlow<UiEvent>()

    /**
     * A buffered channel holds a LeaveToBoard sent while nothing is collecting until the screen
     * collects effects, and each effect is delivered to only one collector.
     */
    private val _effects = Channel<SideEffect>(Channel.BUFFERED)
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    /** Transient token from the PIN exchange; held only in memory. */
    private var token: String? = null

    init {
        observeEvents()
    }

    fun setEvent(event: UiEvent) = viewModelScope.launch { events.emit(event) }

    private fun observeEvents() = viewModelScope.launch {
        events.collect { event -> handleEvent(event) }
    }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.PinDigit -> appendPinDigit(event.digit)
            // Backspace on an empty PIN leaves it empty; it also clears any shown PIN error.
            UiEvent.PinBackspace -> setState { copy(pin = pin.copy(pin = pin.pin.dropLast(1), error = null)) }
            UiEvent.DismissPin -> leaveToBoard()
            UiEvent.Refresh -> loadStatus()
            UiEvent.ClockIn -> runAction { clockIn(it) }
            UiEvent.RequestClockOut -> setState { copy(clockOutConfirm = true) }
            UiEvent.ConfirmClockOut -> confirmClockOut()
            UiEvent.DismissClockOut -> setState { copy(clockOutConfirm = false) }
            UiEvent.StartRestBreak -> runAction { startRestBreak(it) }
            UiEvent.StartMealBreak -> runAction { startMealBreak(it) }
            UiEvent.StartOnSite -> runAction { startOnSite(it) }
            UiEvent.DismissError -> setState { copy(error = null) }
        }
    }

    /**
     * getAndUpdate applies the reducer atomically and retries on contention, so updates from
     * concurrent coroutines are not lost.
     */
    private fun setState(reducer: UiState.() -> UiState) = _state.getAndUpdate { it.reducer() }

    // region pin

    private fun appendPinDigit(digit: Char) {
        val current = _state.value.pin
        // Digits are ignored while a verification is in flight or once four are entered, so extra
        // taps cannot start a second exchange.
        if (current.verifying || current.pin.length >= 4) return
        val next = current.pin + digit
        setState { copy(pin = current.copy(pin = next, error = null)) }
        // Reaching exactly four digits starts the exchange; for example, entering 1, 2, 3, 4 calls
        // exchangePin with "1234".
        if (next.length == 4) exchangePin(next)
    }

    private fun exchangePin(pin: String) {
        setState { copy(pin = this.pin.copy(verifying = true, error = null)) }
        viewModelScope.launch {
            when (val outcome = authRepository.exchangePinForToken(pin)) {
                is TransientTokenOutcome.Success -> {
                    // The token is kept only in this field and is reused for every later status
                    // load and action.
                    token = outcome.token
                    loadStatus()
                }
                is TransientTokenOutcome.Rejected -> setPinError(outcome.reason.toPinError())
                TransientTokenOutcome.Network -> setPinError(PinError.Network)
                is TransientTokenOutcome.Unknown -> setPinError(PinError.Unknown)
            }
        }
    }

    /**
     * Replaces the whole PinEntry rather than copying it, so the digits and verifying flag come
     * from PinEntry's defaults.
     */
    private fun setPinError(error: PinError) =
        setState { copy(stage = Stage.Pin, pin = PinEntry(error = error)) }

    // endregion

    // region status / actions

    private fun loadStatus() {
        val tok = token ?: return
        viewModelScope.launch {
            // Shows the loading stage only before the first success; a refresh while Ready keeps
            // the panel on screen.
            if (_state.value.stage != Stage.Ready) setState { copy(stage = Stage.Loading) }
            when (val outcome = repository.getStatus(tok)) {
                is AttendanceStatusOutcome.ClockedIn -> setState {
                    copy(stage = Stage.Ready, status = outcome.status, error = null)
                }
                AttendanceStatusOutcome.ClockedOut -> setState {
                    // Clocked-out is represented by a null status in the Ready stage.
                    copy(stage = Stage.Ready, status = null, error = null)
                }
                AttendanceStatusOutcome.Network -> setStatusError(LoadError.Network)
                is AttendanceStatusOutcome.Unknown ->
                    setStatusError(LoadError.Unknown(outcome.code, outcome.detail))
            }
        }
    }

    private fun confirmClockOut() {
        setState { copy(clockOutConfirm = false) }
        runAction { clockOut(it) }
    }

    private fun setStatusError(error: LoadError) =
        setState { copy(stage = if (stage == Stage.Ready) Stage.Ready else Stage.Error, error = error) }

    private fun runAction(call: suspend KitchenAttendanceRepository.(String) -> AttendanceActionOutcome) {
        val tok = token ?: return
        // The submitting flag blocks a second action until the first one finishes, whatever its
        // outcome.
        if (_state.value.submitting) return
        setState { copy(submitting = true) }
        viewModelScope.launch {
            // Calls the passed repository method as an extension with the token, for example
            // clockIn(tok).
            when (val outcome = repository.call(tok)) {
                // Any successful action returns to the board.
                AttendanceActionOutcome.Success -> {
                    setState { copy(submitting = false) }
                    leaveToBoard()
                }
                AttendanceActionOutcome.Network -> setState {
                    copy(submitting = false, error = LoadError.Network)
                }
                is AttendanceActionOutcome.Unknown -> setState {
                    copy(submitting = false, error = LoadError.Unknown(outcome.code, outcome.detail))
                }
            }
        }
    }

    // endregion

    private fun leaveToBoard() = viewModelScope.launch { _effects.send(SideEffect.LeaveToBoard) }
}
