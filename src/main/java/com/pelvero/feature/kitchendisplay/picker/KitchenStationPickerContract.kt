package com.pelvero.feature.kitchendisplay.picker

import com.pelvero.core.model.kitchen.KitchenStation

interface KitchenStationPickerContract {
    /**
     * Why the picker failed to load.
     */
    sealed interface LoadError {
        /** Network failure. */
        data object Network : LoadError

        /**
         * Any other failure, with an optional error [code] and [detail].
         */
        data class Unknown(val code: String?, val detail: String?) : LoadError
    }

    /**
     * Loading is UiState's default stage, so a new state shows loading until a result sets another
     * stage.
     */
    enum class Stage { Loading, Ready, NoStations, Error }

    /**
     * The defaults describe the state before any stations load: nothing is selected, so canStart
     * is false.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val locationName: String? = null,
        val stations: List<KitchenStation> = emptyList(),
        val selectedStationId: String? = null,
        val error: LoadError? = null,
    ) {
        /** A station must be selected before starting. */
        val canStart: Boolean get() = selectedStationId != null
    }

    sealed interface UiEvent {
        data object Retry : UiEvent
        data class StationSelected(val id: String) : UiEvent
        data object Start : UiEvent
    }

    sealed interface SideEffect {
        /**
         * Carries the name with the id, matching the two values ScreenCallbacks.onStationChosen
         * takes.
         */
        data class OpenBoard(val stationId: String, val stationName: String) : SideEffect
    }

    /**
     * Callbacks the screen hands back to its caller; [onStationChosen] receives the
     * chosen station's id and name.
     */
    data class ScreenCallbacks(val onStationChosen: (id: String, name: String) -> Unit)
}
