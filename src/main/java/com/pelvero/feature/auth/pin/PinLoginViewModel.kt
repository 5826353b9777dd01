/*
 * Runs a four-digit PIN keypad login. UI events arrive through setEvent, are collected in order by
 * one coroutine, and update an immutable UiState held in a StateFlow. Reaching four digits starts
 * submit, which marks the state as processing, exchanges the PIN through AuthRepository and maps
 * each outcome to either a one-shot SessionStarted effect or a PinError. Terminal and location
 * names are merged into the same state as they change, and every outcome resets the PIN so the
 * keypad is ready for another attempt.
 */
package com.pelvero.feature.auth.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.auth.EmployeeSessionStore
import com.pelvero.core.data.repository.auth.TerminalInfoStore
import com.pelvero.core.model.auth.PinOutcome
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.aakira.napier.Napier
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * State machine del keypad PIN.
 *
 * Flujo:
 * 1. init: cargar terminal/location desde [TerminalInfoStore] para el header.
 * 2. AppendDigit/Backspace modifican `state.pin` hasta alcanzar 4 dígitos.
 * 3. Al auto-llegar a 4 dígitos, la VM dispara `submit()` automáticamente.
 * 4. `submit()` llama [AuthRepository.exchangePin]. Según el outcome:
 *    - `Success` → limpia PIN y el motivo de fin de sesión + emite
 *      `SideEffect.SessionStarted`.
 *    - Cualquier error → muestra el mensaje correspondiente y limpia PIN.
 */
@HiltViewModel
class PinLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionStore: EmployeeSessionStore,
    private val terminalInfo: TerminalInfoStore,
) : ViewModel() {

    /**
     * The last session end reason is consumed once, when the ViewModel is built, so only this
     * screen shows it; a successful login later clears it.
     */
    private val _state = MutableStateFlow(
        PinLoginContract.UiState(
            sessionEndReason = sessionStore.consumeLastEndReason(),
        )
    )
    val state: StateFlow<PinLoginContract.UiState> = _state.asStateFlow()

    /**
     * Has no replay or extra buffer, so emit suspends until the collector started in init has
     * taken each event.
     */
    private val events = MutableSharedFlow<PinLoginContract.UiEvent>()
    /**
     * A buffered channel exposed as a flow: each effect goes to a single collector and waits in
     * the buffer while nothing is collecting.
     */
    private val _effects = Channel<PinLoginContract.SideEffect>(Channel.BUFFERED)
    val effects: Flow<PinLoginContract.SideEffect> = _effects.receiveAsFlow()

    /**
     * The event collector is launched first so that events sent after construction find a
     * subscriber.
     */
    init {
        observeEvents()
        observeTerminalInfo()
    }

    /** Applies [reduce] atomically and returns the previous state. */
    protected fun setState(reduce: PinLoginContract.UiState.() -> PinLoginContract.UiState): PinLoginContract.UiState =
        _state.getAndUpdate { it.reduce() }

    /**
     * Each call launches its own coroutine to emit, so the caller never suspends.
     */
    fun setEvent(event: PinLoginContract.UiEvent): Job =
        viewModelScope.launch { events.emit(event) }

    private fun setEffect(effect: PinLoginContract.SideEffect): Job =
        viewModelScope.launch { _effects.send(effect) }

    private fun observeTerminalInfo(): Job =
        viewModelScope.launch {
            // combine emits only after both names have emitted, then again whenever either one
            // changes; each pair overwrites only the two name fields.
            combine(terminalInfo.terminalName, terminalInfo.locationName) { n, l -> n to l }
                .collect { (n, l) -> setState { copy(terminalName = n, locationName = l) } }
        }

    private fun observeEvents(): Job =
        viewModelScope.launch {
            events.collect {
                when (it) {
                    is PinLoginContract.UiEvent.AppendDigit -> appendDigit(it.digit)
                    PinLoginContract.UiEvent.Backspace -> backspace()
                    PinLoginContract.UiEvent.DismissError -> setState { copy(error = null) }
                }
            }
        }

    private fun appendDigit(digit: Char) {
        val current = state.value
        // Ignores input while a submit is running or the PIN is already full.
        if (current.isProcessing || current.pin.length >= 4) return
        setState { copy(pin = pin + digit, error = null) }
        // Example: pin "123" plus '4' gives "1234", length 4, so submit starts; this is the only
        // place that calls submit.
        if (state.value.pin.length >= 4) submit()
    }

    private fun backspace() {
        val current = state.value
        // On an empty PIN this does nothing; otherwise "12" becomes "1" and any shown error is
        // cleared.
        if (current.isProcessing || current.pin.isEmpty()) return
        setState { copy(pin = pin.dropLast(1), error = null) }
    }

    /**
     * Checks the guard again against the current state, because this body runs in a new coroutine.
     */
    private fun submit() = viewModelScope.launch {
        val snapshot = state.value
        if (snapshot.isProcessing || snapshot.pin.length < 4) return@launch

        // Logs only the PIN length, never the digits.
        Napier.i(tag = "AUTH_FLOW") { "pin: submit pinLen=${snapshot.pin.length}" }
        // Setting isProcessing before the suspending call makes appendDigit and backspace ignore
        // input until the outcome arrives.
        setState { copy(isProcessing = true, error = null) }
        val outcome = authRepository.exchangePin(snapshot.pin)
        Napier.i(tag = "AUTH_FLOW") { "pin: outcome=${outcome::class.simpleName}" }
        // Every branch resets pin and isProcessing; only Success emits an effect, and each error
        // outcome maps to its own PinError.
        when (outcome) {
            is PinOutcome.Success -> {
                setState { copy(pin = "", isProcessing = false, sessionEndReason = null) }
                setEffect(PinLoginContract.SideEffect.SessionStarted)
            }
            PinOutcome.InvalidPin -> setState {
                copy(pin = "", isProcessing = false, error = PinLoginContract.PinError.Incorrect)
            }
            PinOutcome.NotAllowed -> setState {
                copy(pin = "", isProcessing = false, error = PinLoginContract.PinError.NotAllowed)
            }
            PinOutcome.PairingRevoked -> setState {
                copy(pin = "", isProcessing = false, error = PinLoginContract.PinError.PairingRevoked)
            }
            PinOutcome.Network -> setState {
                copy(pin = "", isProcessing = false, error = PinLoginContract.PinError.Network)
            }
            is PinOutcome.Unknown -> setState {
                copy(pin = "", isProcessing = false, error = PinLoginContract.PinError.Unknown)
            }
        }
    }
}
