package com.pelvero.feature.tables

/**
 * Contract for the Tables screen, following MVI (Model-View-Intent) pattern.
 *
 * This contract defines the interface between the Tables UI layer
 * and its business logic.
 */
interface TablesContract {
    /**
     * Immutable state representation for the Tables screen.
     *
     * @property isLoading Indicates if data is currently being loaded
     */
    data class UiState(
        val isLoading: Boolean = false,
    )

    /**
     * One-time side effects that the ViewModel wants the UI to perform.
     */
    sealed interface SideEffect

    /**
     * Container for navigation callbacks from the Tables screen.
     *
     * This data class bundles all possible navigation destinations
     * from the Tables screen.
     *
     * @property onOpenOrders Callback to navigate to Orders screen
     * @property onOpenSettings Callback to navigate to Settings screen
     */
    data class ScreenCallbacks(
        val onOpenOrders: (String) -> Unit,
        val onOpenSettings: () -> Unit,
    )

    /**
     * User-triggered events that can occur in the Tables screen.
     */
    sealed interface UiEvent
}
