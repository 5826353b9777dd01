/*
 * Defines the state, user inputs, start errors and one-shot effects of the business-day opening
 * screen, plus the callbacks it is given; the navigation registration supplies onStarted, which
 * opens the dashboard.
 */
package com.pelvero.feature.businessday

import com.pelvero.core.model.businessday.CashDrawerOption
import java.util.UUID

internal interface BusinessDayContract {

    enum class Stage { Loading, Ready, Submitting }

    /**
     * The defaults describe the first screen: Loading, with no drawers, selection, amount or
     * error.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val drawers: List<CashDrawerOption> = emptyList(),
        val selectedDrawerId: UUID? = null,
        val openingAmountMinor: Long? = null,
        val error: StartError? = null,
    )

    sealed interface StartError {
        data object NoDrawers : StartError
        data object DrawerInvalid : StartError
        data object AlreadyOpen : StartError
        data object Network : StartError
        /**
         * The title is optional, so an unknown failure may carry no text.
         */
        data class Unknown(val title: String? = null) : StartError
    }

    sealed interface UiEvent {
        data object Start : UiEvent
        data class DrawerSelected(val id: UUID) : UiEvent
        /**
         * The event carries its own drawer id, separate from selectedDrawerId in UiState.
         */
        data class AmountEntered(val drawerId: UUID, val minor: Long) : UiEvent
        data object AmountCancelled : UiEvent
        data object DismissError : UiEvent
        data object Retry : UiEvent
    }

    sealed interface SideEffect {
        data object Started : SideEffect
    }

    data class ScreenCallbacks(val onStarted: () -> Unit)
}
