package com.pelvero.feature.menu

/**
 * MVI contract for menu.
 *
 * Plain Kotlin only — no Android imports.
 */
interface MenuContract {
    /**
     * Every field needs a default, because the view model starts from UiState() with no arguments.
     */
    data class UiState(
        val isLoading: Boolean = false,
    )

    data class ScreenCallbacks(
        val onBack: () -> Unit,
    )

    interface UiEvent
    interface SideEffect
}
