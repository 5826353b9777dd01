package com.pelvero.feature.auth.pairing

/**
 * Pairing-screen contract. State / events only — no behaviour.
 *
 * The only outbound side-effect is [SideEffect.Paired].
 */
interface PairingContract {

    /**
     * Stage and error are separate fields, so the banner can show in any stage. The defaults
     * describe a freshly opened screen.
     */
    data class UiState(
        val stage: Stage = Stage.Initial,
        /** `null` = no inline error banner. */
        val error: PairError? = null,
        /** Set when the device was unpaired remotely and the operator needs
         *  to pair again. */
        val unpairedRemotely: Boolean = false,
    )

    /**
     * Forward flow is Initial, then Scanning, then Submitting. CloseScanner returns to Initial.
     */
    enum class Stage {
        /** Showing the "Scan terminal QR" button. */
        Initial,
        /** Scanner is open. */
        Scanning,
        /** A code was captured; request in flight. */
        Submitting,
    }

    sealed interface UiEvent {
        /** Operator tapped "Scan terminal QR" — flip to [Stage.Scanning]. */
        data object OpenScanner : UiEvent
        /** Close button on the scanner — back to [Stage.Initial]. */
        data object CloseScanner : UiEvent
        /** A code was decoded — submit it for pairing. */
        data class CodeScanned(val code: String) : UiEvent
        /** Operator dismissed the inline error banner — clears [UiState.error]. */
        data object DismissError : UiEvent
    }

    /**
     * Sealed with one member, so a when over it needs no else branch. Adding an effect makes those
     * whens fail to compile until it is handled.
     */
    sealed interface SideEffect {
        /** Pairing finished. */
        data object Paired : SideEffect
    }

    /** Failure modes the screen surfaces. */
    enum class PairError {
        InvalidCode,
        Expired,
        TerminalInactive,
        Network,
        Unknown,
    }

    data class ScreenCallbacks(
        /** Fired after pairing finished. */
        val onPaired: () -> Unit,
        /** Fired when the operator asks for support. */
        val onContactSupport: () -> Unit,
    )
}
