/*
 * Holds menu state in a StateFlow, routes UI events from setEvent through a shared flow read by a
 * collector started in init, and sends one-off side effects through a channel exposed as a flow.
 * All emission runs in viewModelScope, so pending sends and the event collector are cancelled when
 * the view model is cleared.
 */
package com.pelvero.feature.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.feature.menu.MenuContract.SideEffect
import com.pelvero.feature.menu.MenuContract.UiEvent
import com.pelvero.feature.menu.MenuContract.UiState
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * MVI ViewModel for the menu destination.
 */
class MenuViewModel @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    // Returns the state as it was before the reducer was applied.
    private inline fun setState(reduce: UiState.() -> UiState): UiState =
        _state.getAndUpdate { it.reduce() }

    /**
     * With no replay or buffer, emit waits for the observeEvents collector, and an event emitted
     * while no collector exists is dropped.
     */
    private val events = MutableSharedFlow<UiEvent>()

    fun setEvent(event: UiEvent): Job = viewModelScope.launch {
        events.emit(event)
    }

    /**
     * A rendezvous channel: send suspends until a collector takes the effect, and each effect
     * reaches one collector only.
     */
    private val _effects = Channel<SideEffect>()
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    private fun setEffect(effect: SideEffect): Job = viewModelScope.launch {
        _effects.send(effect)
    }

    init {
        observeEvents()
    }

    private fun observeEvents(): Job = viewModelScope.launch {
        events.collect { event ->
            when (event) {
                // No menu events exist yet.
            }
        }
    }
}
