package com.pelvero.feature.tables

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.feature.tables.TablesContract.SideEffect
import com.pelvero.feature.tables.TablesContract.UiEvent
import com.pelvero.feature.tables.TablesContract.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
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

/**
 * MVI ViewModel for the Tables screen.
 *
 * UI state is exposed through the single [state] flow. Events arrive through
 * [setEvent]; one-shot effects flow out through [effects].
 */
@HiltViewModel
class TablesViewModel @Inject constructor() : ViewModel() {
    /** Observable UI state — collected with `collectAsStateWithLifecycle`. */
    private val _state = MutableStateFlow(UiState())
    /**
     * Read-only view of _state; only setState writes to it.
     */
    val state: StateFlow<UiState> = _state.asStateFlow()

    /** Inbound UI event channel — single entrypoint for user/system actions. */
    private val events = MutableSharedFlow<UiEvent>()

    /** Outbound one-shot side effects. */
    private val _effects = Channel<SideEffect>()
    /**
     * Rendezvous channel: each effect goes to one collector, and sends wait while none is
     * collecting instead of being dropped.
     */
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    init {
        // Subscribes at construction, since a MutableSharedFlow with no replay drops events
        // emitted while it has no collector.
        observeEvents()
    }

    /** Reduces [reducer] atomically against the current [state]; returns the previous state. */
    private fun setState(reducer: UiState.() -> UiState): UiState = _state.getAndUpdate(reducer)

    /** Emits [effect] to the [effects] channel for one-shot UI hints. */
    private fun setEffect(effect: SideEffect): Job = viewModelScope.launch { _effects.send(effect) }

    /** Collects [UiEvent]s; no event is handled yet. */
    private fun observeEvents(): Job = viewModelScope.launch {
        // Each emit in setEvent suspends until this collector has taken the event.
        events.collect { }
    }

    /** Pushes an event to the MVI consumer flow. */
    fun setEvent(event: UiEvent): Job = viewModelScope.launch { events.emit(event) }
}
