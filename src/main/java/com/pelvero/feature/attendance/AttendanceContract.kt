/*
 * Defines the attendance screen's state and input types. UiState is one immutable snapshot that
 * combines the load stage, the current status, a submitting flag, an optional text prompt and an
 * optional error. UiEvent lists each user action the screen can send.
 */
package com.pelvero.feature.attendance

import com.pelvero.core.model.attendance.AttendanceStatus

interface AttendanceContract {

    enum class Stage { Loading, Ready, Error }

    /**
     * Network carries no details, while Unknown keeps an optional code and detail that are both
     * null by default.
     */
    sealed interface LoadError {
        data object Network : LoadError
        data class Unknown(val code: String? = null, val detail: String? = null) : LoadError
    }

    enum class PromptKind { OffSiteWork, PersonalErrand }

    /**
     * The kind selects which of the two prompts is open, and its text starts empty.
     */
    data class PromptUi(
        val kind: PromptKind,
        val text: String = "",
    )

    /**
     * The defaults describe the first frame: Loading, with no status, prompt or error, and nothing
     * being submitted.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val status: AttendanceStatus? = null,
        val submitting: Boolean = false,
        val prompt: PromptUi? = null,
        val error: LoadError? = null,
    )

    sealed interface UiEvent {
        data object Refresh : UiEvent
        data object ClockIn : UiEvent
        data object ClockOut : UiEvent
        data object OpenOffSitePrompt : UiEvent
        data object OpenErrandPrompt : UiEvent
        data object DismissPrompt : UiEvent
        data class PromptTextChanged(val text: String) : UiEvent
        data object SubmitPrompt : UiEvent
        data object StartOnSite : UiEvent

        data object StartMealBreak : UiEvent
        data object StartRestBreak : UiEvent
        data object DismissError : UiEvent
    }
}
