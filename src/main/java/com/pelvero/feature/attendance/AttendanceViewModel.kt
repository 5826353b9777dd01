/*
 * Drives the attendance screen. Events sent through `setEvent` pass through a shared flow to a
 * single collector, which either edits the prompt and error fields of the state directly or starts
 * repository work. A status load sets the screen stage and status and mirrors the clocked-in
 * answer into `AttendanceGate`. Time-tracking actions go through `runAction`, which blocks
 * overlapping submissions and reloads the status after a success. Failures of either kind are
 * stored in the state as a `LoadError` rather than thrown. The collector must be subscribed before
 * events are sent, so `init` starts it before the first status load.
 */
package com.pelvero.feature.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.pelvero.core.data.repository.attendance.AttendanceGate
import com.pelvero.core.data.repository.attendance.AttendanceRepository
import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome
import io.github.aakira.napier.Napier
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "Attendance"

/**
 * Презентационная логика табеля: владеет UI-состоянием, загружает статус
 * и выполняет действия учёта времени. Текущий статус «на смене» отражается
 * в `AttendanceGate`.
 */
@HiltViewModel
class AttendanceViewModel @Inject constructor(
    private val repository: AttendanceRepository,
    private val attendanceGate: AttendanceGate,
) : ViewModel() {

    private val _state = MutableStateFlow(AttendanceContract.UiState())
    val state: StateFlow<AttendanceContract.UiState> = _state.asStateFlow()

    /**
     * This flow has no replay and no buffer. An event emitted while nothing collects is dropped,
     * and `emit` suspends until the collector takes the event.
     */
    private val events = MutableSharedFlow<AttendanceContract.UiEvent>()

    init {
        observeEvents()
        loadStatus()
    }

    /**
     * Each event is emitted from its own coroutine, so callers such as click handlers never
     * suspend. The returned `Job` finishes once the collector has received the event.
     */
    fun setEvent(event: AttendanceContract.UiEvent): Job =
        viewModelScope.launch { events.emit(event) }

    private fun observeEvents(): Job =
        viewModelScope.launch {
            // Events are handled one at a time in arrival order. No branch suspends, because loads
            // and actions launch their own coroutines, so slow network work never holds up later
            // events.
            events.collect { event ->
                when (event) {
                    AttendanceContract.UiEvent.Refresh -> loadStatus()
                    AttendanceContract.UiEvent.ClockIn -> runAction { clockIn() }
                    AttendanceContract.UiEvent.ClockOut -> runAction { clockOut() }
                    AttendanceContract.UiEvent.StartRestBreak -> runAction { startRestBreak() }
                    AttendanceContract.UiEvent.StartMealBreak -> runAction { startMealBreak() }
                    AttendanceContract.UiEvent.StartOnSite -> runAction { startOnSite() }
                    AttendanceContract.UiEvent.OpenOffSitePrompt ->
                        _state.update { it.copy(prompt = AttendanceContract.PromptUi(AttendanceContract.PromptKind.OffSiteWork)) }
                    AttendanceContract.UiEvent.OpenErrandPrompt ->
                        _state.update { it.copy(prompt = AttendanceContract.PromptUi(AttendanceContract.PromptKind.PersonalErrand)) }
                    is AttendanceContract.UiEvent.PromptTextChanged ->
                        _state.update { it.copy(prompt = it.prompt?.copy(text = event.text)) }
                    AttendanceContract.UiEvent.SubmitPrompt -> submitPrompt()
                    AttendanceContract.UiEvent.DismissPrompt ->
                        _state.update { it.copy(prompt = null) }
                    AttendanceContract.UiEvent.DismissError ->
                        _state.update { it.copy(error = null) }
                }
            }
        }

    private fun loadStatus(): Job =
        viewModelScope.launch {
            // Loading is shown only when the stage is not already Ready. A refresh after a
            // successful load therefore keeps the current content on screen while the request
            // runs.
            if (_state.value.stage != AttendanceContract.Stage.Ready) {
                _state.update { it.copy(stage = AttendanceContract.Stage.Loading) }
            }
            when (val outcome = repository.getStatus()) {
                is AttendanceStatusOutcome.ClockedIn -> {
                    _state.update {
                        it.copy(
                            stage = AttendanceContract.Stage.Ready,
                            status = outcome.status,
                            error = null,
                        )
                    }
                    attendanceGate.set(true)
                }
                AttendanceStatusOutcome.ClockedOut -> {
                    _state.update {
                        it.copy(
                            stage = AttendanceContract.Stage.Ready,
                            status = null,
                            error = null,
                        )
                    }
                    attendanceGate.set(false)
                }
                // The gate changes only on a definite clocked-in or clocked-out answer. Network
                // and unknown failures leave its previous value untouched.
                AttendanceStatusOutcome.Network ->
                    setStatusError(AttendanceContract.LoadError.Network)
                is AttendanceStatusOutcome.Unknown ->
                    setStatusError(AttendanceContract.LoadError.Unknown(outcome.code, outcome.detail))
            }
        }

    private fun setStatusError(error: AttendanceContract.LoadError) {
        // A failed refresh of an already shown status keeps the Ready stage, so the old data stays
        // visible next to the error. Before any successful load, the stage moves to Error.
        _state.update {
            it.copy(
                stage = if (it.stage == AttendanceContract.Stage.Ready) {
                    AttendanceContract.Stage.Ready
                } else {
                    AttendanceContract.Stage.Error
                },
                error = error,
            )
        }
    }

    private fun submitPrompt() {
        val prompt = _state.value.prompt ?: return
        when (prompt.kind) {
            AttendanceContract.PromptKind.OffSiteWork -> {
                // Off-site work needs a description. Blank text returns early and leaves the
                // prompt open for the user to fill in.
                if (prompt.text.isBlank()) return
                _state.update { it.copy(prompt = null) }
                runAction { startOffSiteWork(prompt.text.trim()) }
            }
            AttendanceContract.PromptKind.PersonalErrand -> {
                _state.update { it.copy(prompt = null) }
                // Errand text is optional and trimmed: "  " is sent as null, and " bank " as
                // "bank".
                runAction { startPersonalErrand(prompt.text.trim().ifBlank { null }) }
            }
        }
    }

    /**
     * Общий запуск действия: повторное нажатие во время выполнения
     * игнорируется, успех → перезагрузка статуса.
     */
    private fun runAction(
        call: suspend AttendanceRepository.() -> AttendanceActionOutcome,
    ) {
        // The flag is checked and set synchronously on the collector before launching. A second
        // action event that arrives while a call is in flight therefore sees `submitting` = true
        // and is dropped, not queued.
        if (_state.value.submitting) return
        _state.update { it.copy(submitting = true) }
        viewModelScope.launch {
            // `call` has the repository as its receiver, so each event supplies one repository
            // method, such as `clockIn()`.
            when (val outcome = repository.call()) {
                AttendanceActionOutcome.Success -> {
                    _state.update { it.copy(submitting = false) }
                    // After a success, a full reload (not a local edit) brings the status and the
                    // gate up to date. The reload runs in its own coroutine.
                    loadStatus()
                }
                // A failed action sets the error but leaves stage and status as they were, and no
                // reload is attempted.
                AttendanceActionOutcome.Network -> {
                    Napier.w(tag = TAG) { "action network failure" }
                    _state.update {
                        it.copy(submitting = false, error = AttendanceContract.LoadError.Network)
                    }
                }
                is AttendanceActionOutcome.Unknown -> {
                    Napier.w(tag = TAG) { "action unknown code=${outcome.code}" }
                    _state.update {
                        it.copy(
                            submitting = false,
                            error = AttendanceContract.LoadError.Unknown(outcome.code, outcome.detail),
                        )
                    }
                }
            }
        }
    }
}
