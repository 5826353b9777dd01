/*
 * Holds the payment screen's state, seeded with the order id from the typed navigation route, and
 * exposes it as a read-only StateFlow. UI events enter through setEvent, which re-emits them into
 * a shared flow that a coroutine started in init collects for the view-model's lifetime. One-off
 * side effects go through a channel exposed as a flow, and setState applies reducers to the state.
 */
package com.pelvero.feature.payments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.pelvero.core.navigation.routes.PaymentsRoute
import com.pelvero.feature.payments.PaymentsContract.SideEffect
import com.pelvero.feature.payments.PaymentsContract.UiEvent
import com.pelvero.feature.payments.PaymentsContract.UiState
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

/** View-model del pago. Conserva [orderId] desde la ruta tipada. */
@HiltViewModel
class PaymentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read once at construction from the SavedStateHandle and used only to seed the initial state.
     */
    private val orderId = savedStateHandle.toRoute<PaymentsRoute>().orderId

    private val _state = MutableStateFlow(UiState(orderId = orderId))
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until the collector started in init takes the
     * event.
     */
    private val events = MutableSharedFlow<UiEvent>()
    /**
     * A rendezvous channel, so each effect reaches only one collector and send waits until someone
     * collects.
     */
    private val _effects = Channel<SideEffect>()
    val effects: Flow<SideEffect> = _effects.receiveAsFlow()

    init {
        // Started here so a collector exists before any setEvent call can emit.
        observeEvents()
    }

    private fun observeEvents(): Job = viewModelScope.launch {
        events.collect { event ->
            when (event) {
                // agregar más `when` para diferentes branches
            }
        }
    }

    // Aplica el reductor y devuelve el estado anterior.
    private fun setState(reducer: UiState.() -> UiState): UiState = _state.getAndUpdate(reducer)

    /**
     * Launched in viewModelScope so UI code can call this without suspending, and the returned Job
     * can be ignored.
     */
    fun setEvent(event: UiEvent) = viewModelScope.launch {
        events.emit(event)
    }

    private fun setEffect(effect: SideEffect) = viewModelScope.launch {
        _effects.send(effect)
    }
}
