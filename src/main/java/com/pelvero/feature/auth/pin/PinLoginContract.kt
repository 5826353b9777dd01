/*
 * Groups the state, inputs and one-off outputs of a PIN login screen: UiState is the rendered
 * snapshot, UiEvent carries keypad actions, SideEffect signals a started session, and PinError
 * lists the failure kinds.
 */
package com.pelvero.feature.auth.pin

import com.pelvero.core.model.session.SessionEndReason

interface PinLoginContract {

    /**
     * Defaults describe an empty, idle screen with no digits, no error and no terminal, location
     * or session-end details.
     */
    data class UiState(
        val pin: String = "",
        val isProcessing: Boolean = false,
        val error: PinError? = null,
        val terminalName: String? = null,
        val locationName: String? = null,
        val sessionEndReason: SessionEndReason? = null,
    )

    sealed interface UiEvent {
        data class AppendDigit(val digit: Char) : UiEvent
        data object Backspace : UiEvent
        data object DismissError : UiEvent
    }

    sealed interface SideEffect {
        data object SessionStarted : SideEffect
    }

    enum class PinError {
        Incorrect,
        NotAllowed,
        PairingRevoked,
        Network,
        Unknown,
    }

    data class ScreenCallbacks(
        val onSessionStarted: () -> Unit,
    )
}
