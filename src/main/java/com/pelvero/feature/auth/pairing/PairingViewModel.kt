/*
 * Drives the pairing screen. UI events pass through a shared flow to one collector, which moves
 * the stage between Initial, Scanning and Submitting and sends a scanned code to the auth
 * repository. Each pairing outcome becomes either an error in the state or a one-shot Paired
 * effect sent through a buffered channel. A second collector mirrors the unpair reason store into
 * the unpairedRemotely flag. Both collectors start in init and run for the life of viewModelScope.
 */
package com.pelvero.feature.auth.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.auth.UnpairReasonStore
import com.pelvero.core.model.auth.PairOutcome
import com.pelvero.core.model.auth.UnpairReason

import io.github.aakira.napier.Napier

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PairingViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val unpairReasonStore: UnpairReasonStore,
) : ViewModel() {

    private val _state: MutableStateFlow<PairingContract.UiState> = MutableStateFlow(PairingContract.UiState())
    val state: StateFlow<PairingContract.UiState> = _state.asStateFlow()

    /**
     * This flow has no replay and no buffer, so an event emitted while nothing is subscribed is
     * dropped.
     */
    private val events = MutableSharedFlow<PairingContract.UiEvent>()

    /**
     * Effects wait in the buffer until they are collected, and each one reaches only a single
     * collector, unlike state.
     */
    private val _effects = Channel<PairingContract.SideEffect>(Channel.BUFFERED)
    val effects: Flow<PairingContract.SideEffect> = _effects.receiveAsFlow()

    init {
        observeEvents()
        observeUnpairReason()
    }

    // Applies the reducer atomically and returns the state it replaced.
    private fun setState(reducer: PairingContract.UiState.() -> PairingContract.UiState): PairingContract.UiState {
        return _state.getAndUpdate(reducer)
    }

    fun setEvent(event: PairingContract.UiEvent): Job = viewModelScope.launch { events.emit(event) }

    private fun setEffect(effect: PairingContract.SideEffect) =
        viewModelScope.launch { _effects.send(effect) }

    private fun observeUnpairReason() = viewModelScope.launch {
        // Only UnpairReason.Remote sets the flag; any other value the store emits resets it to
        // false.
        unpairReasonStore.reason.collect { reason ->
            setState { copy(unpairedRemotely = reason == UnpairReason.Remote) }
        }
    }

    private fun observeEvents() = viewModelScope.launch {
        events.collect { event ->
            when (event) {
                PairingContract.UiEvent.OpenScanner -> {
                    Napier.i(tag = "AUTH_FLOW") { "pairing: open scanner" }
                    setState { copy(stage = PairingContract.Stage.Scanning) }
                }
                PairingContract.UiEvent.CloseScanner -> {
                    Napier.i(tag = "AUTH_FLOW") { "pairing: close scanner" }
                    setState { copy(stage = PairingContract.Stage.Initial) }
                }
                is PairingContract.UiEvent.CodeScanned -> submit(event.code)
                PairingContract.UiEvent.DismissError -> setState { copy(error = null) }
            }
        }
    }

    private fun submit(code: String) {
        viewModelScope.launch {
            Napier.i(tag = "AUTH_FLOW") { "pairing: submit codeLen=${code.length}" }
            // getAndUpdate returns the prior state, so the check and the switch to Submitting
            // happen in one atomic step. If two CodeScanned events arrive, the first sees Initial
            // and goes on. The second sees Submitting, leaves the state unchanged and returns at
            // the next check without calling pair.
            val previous = setState {
                if (stage == PairingContract.Stage.Submitting) this
                else copy(stage = PairingContract.Stage.Submitting, error = null)
            }
            if (previous.stage == PairingContract.Stage.Submitting) return@launch
            val outcome = authRepository.pair(code)
            Napier.i(tag = "AUTH_FLOW") { "pairing: outcome=$outcome" }
            when (outcome) {
                PairOutcome.Success -> {
                    setState { copy(stage = PairingContract.Stage.Initial, error = null) }
                    // On success the stage returns to Initial and any stored unpair reason is
                    // cleared before Paired is queued.
                    unpairReasonStore.clear()
                    setEffect(PairingContract.SideEffect.Paired)
                }
                PairOutcome.InvalidCode -> setError(PairingContract.PairError.InvalidCode)
                PairOutcome.Expired -> setError(PairingContract.PairError.Expired)
                PairOutcome.TerminalInactive -> setError(PairingContract.PairError.TerminalInactive)
                PairOutcome.Network -> setError(PairingContract.PairError.Network)
                is PairOutcome.Unknown -> setError(PairingContract.PairError.Unknown)
            }
        }
    }

    /**
     * Every failure outcome, including Unknown, ends the submission by returning to Initial. The
     * mapped error stays shown until DismissError arrives.
     */
    private fun setError(error: PairingContract.PairError) {
        setState { copy(stage = PairingContract.Stage.Initial, error = error) }
    }
}
