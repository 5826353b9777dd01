/*
 * Declares the state, inputs and one-off effects for a kitchen-display attendance screen that
 * starts at PIN entry. UiEvent lists what the screen can send, UiState what it renders, and
 * SideEffect its single exit back to the board, which matches the onLeaveToBoard callback.
 */
package com.pelvero.feature.kitchendisplay.attendance

import com.pelvero.core.model.attendance.AttendanceStatus

interface KitchenAttendanceContract {

    enum class Stage { Pin, Loading, Ready, Error }

    data class ScreenCallbacks(
        val onLeaveToBoard: () -> Unit,
    )

    /**
     * Defaults describe a fresh screen: PIN stage, empty entry, no attendance status, nothing
     * submitting, and no confirmation or error shown.
     */
    data class UiState(
        val stage: Stage = Stage.Pin,
        val pin: PinEntry = PinEntry(),
        val status: AttendanceStatus? = null,
        val submitting: Boolean = false,
        val clockOutConfirm: Boolean = false,
        val error: LoadError? = null,
    )

    data class PinEntry(
        val pin: String = "",
        val verifying: Boolean = false,
        val error: PinError? = null,
    )

    /** Why a PIN attempt was rejected. */
    enum class PinError { Incorrect, NotAllowed, Network, Unknown }

    sealed interface UiEvent {
        data class PinDigit(val digit: Char) : UiEvent
        data object PinBackspace : UiEvent
        data object DismissPin : UiEvent
        data object Refresh : UiEvent
        data object StartOnSite : UiEvent
        data object ClockIn : UiEvent
        data object StartMealBreak : UiEvent
        data object StartRestBreak : UiEvent

        /** Opens the clock-out confirmation. */
        data object RequestClockOut : UiEvent
        /**
         * These answer RequestClockOut, whose open dialog is tracked by clockOutConfirm in
         * UiState.
         */
        data object ConfirmClockOut : UiEvent
        data object DismissClockOut : UiEvent
        data object DismissError : UiEvent
    }

    sealed interface SideEffect {
        data object LeaveToBoard : SideEffect
    }

    /**
     * Load failures are kept apart from PinError; Unknown may carry an optional code and detail,
     * both null by default.
     */
    sealed interface LoadError {
        data object Network : LoadError

        data class Unknown(
            val code: String? = null,
            val detail: String? = null,
        ) : LoadError
    }
}
