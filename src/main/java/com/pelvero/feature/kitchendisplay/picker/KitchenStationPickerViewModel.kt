/*
 * Runs a kitchen-station picker screen. UI events pass through a shared flow into `handleEvent`,
 * which updates the single `UiState` flow or starts a load. Loading maps each repository outcome
 * to a stage. "Start" sends an `OpenBoard` effect through a buffered channel. `init` starts the
 * event collector before the first load, so no event sent afterwards is missed.
 */
package com.pelvero.feature.kitchendisplay.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.pelvero.core.data.repository.auth.TerminalInfoStore
import com.pelvero.core.data.repository.kitchen.KitchenRepository
import com.pelvero.core.model.kitchen.StationsOutcome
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
 * ViewModel for the kitchen-station picker: loads the station list, tracks which station is
 * selected, and on "Start" hands the chosen `(id, internalName)` to the host via a side effect
 * so the host can open that station's board.
 */
@HiltViewModel
class KitchenStationPickerViewModel @Inject constructor(
    private val repository: KitchenRepository,
    private val terminalInfo: TerminalInfoStore,
) : ViewModel() {

    private val _state = MutableStateFlow(KitchenStationPickerContract.UiState())
    val state: StateFlow<KitchenStationPickerContract.UiState> = _state.asStateFlow()

    /**
     * This flow has no replay or buffer. `emit` waits for the collector started in `init`, and an
     * event emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<KitchenStationPickerContract.UiEvent>()

    /**
     * Buffered so that an effect sent while no one collects waits in the channel. Because of
     * `receiveAsFlow`, each effect reaches only one collector.
     */
    private val _effects = Channel<KitchenStationPickerContract.SideEffect>(Channel.BUFFERED)
    val effects: Flow<KitchenStationPickerContract.SideEffect> = _effects.receiveAsFlow()

    init {
        observeEvents()
        // The location name is read once here, so later changes in `terminalInfo` do not update
        // the state.
        setState { copy(locationName = terminalInfo.locationName.value) }
        loadStations()
    }

    fun setEvent(event: KitchenStationPickerContract.UiEvent): Job =
        viewModelScope.launch { events.emit(event) }

    private fun observeEvents(): Job =
        viewModelScope.launch { events.collect { handleEvent(it) } }

    /**
     * Returns `Any` because its branches yield different types: a replaced state, `Unit` or a
     * `Job`.
     */
    private fun handleEvent(event: KitchenStationPickerContract.UiEvent): Any =
        when (event) {
            is KitchenStationPickerContract.UiEvent.StationSelected ->
                setState { copy(selectedStationId = event.id) }
            // Calls `start()`, which sends `OpenBoard` with the selected id and its name.
            KitchenStationPickerContract.UiEvent.Start -> start()
            // Retry runs the whole load again, going back through the `Loading` stage first.
            KitchenStationPickerContract.UiEvent.Retry -> loadStations()
        }

    private fun loadStations(): Job =
        viewModelScope.launch {
            setState { copy(stage = KitchenStationPickerContract.Stage.Loading) }
            // Each `StationsOutcome` case sets `stage`; only the error cases set `error`.
            when (val outcome = repository.getStations()) {
                is StationsOutcome.Success -> setState {
                    // An empty list still counts as success but shows `NoStations` instead of
                    // `Ready`.
                    copy(
                        stage = if (outcome.stations.isEmpty()) KitchenStationPickerContract.Stage.NoStations
                        else KitchenStationPickerContract.Stage.Ready,
                        stations = outcome.stations,
                    )
                }
                StationsOutcome.Network -> setState {
                    copy(stage = KitchenStationPickerContract.Stage.Error, error = KitchenStationPickerContract.LoadError.Network)
                }
                is StationsOutcome.Unknown -> setState {
                    copy(
                        stage = KitchenStationPickerContract.Stage.Error,
                        error = KitchenStationPickerContract.LoadError.Unknown(outcome.code, outcome.detail),
                    )
                }
            }
        }

    private fun start() {
        // `start` does nothing if no station is selected.
        val id = _state.value.selectedStationId ?: return
        // It also does nothing if the selected id is missing from the current list. For example, a
        // selection of 7 when the reloaded stations lack id 7 sends no effect.
        val name = _state.value.stations.firstOrNull { it.id == id }?.internalName ?: return
        viewModelScope.launch {
            _effects.send(KitchenStationPickerContract.SideEffect.OpenBoard(id, name))
        }
    }

    /** Applies [reducer] atomically and returns the state it replaced. */
    private fun setState(
        reducer: KitchenStationPickerContract.UiState.() -> KitchenStationPickerContract.UiState,
    ): KitchenStationPickerContract.UiState = _state.getAndUpdate(reducer)
}
