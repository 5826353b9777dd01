/*
 * Owns the pinPrompt part of the shared state. open creates a prompt for an action, digits
 * accumulate up to four, and the fourth digit starts a server check in the given scope. A verified
 * PIN clears the prompt and calls onVerified with the prompt's action. Any other result resets the
 * entered PIN and records an error. While a check is running, digits, backspace and cancel are all
 * ignored.
 */
package com.pelvero.feature.orders

import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.feature.orders.OrderContract.PinGatedAction
import com.pelvero.feature.orders.OrderContract.PinPromptError
import com.pelvero.feature.orders.OrderContract.PinPromptUi
import com.pelvero.feature.orders.OrderContract.UiState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Waiter-PIN step-up gate. Hosts every [UiState.pinPrompt]
 * mutation — PIN digits, verifying flips, the server round-trip, and
 * cancel — while delegating verify success back via [onVerified].
 */
internal class PinGateController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<UiState>,
    private val authRepository: AuthRepository,
    private val onVerified: (PinGatedAction) -> Unit
) {

    /**
     * A compare-and-set loop: if another writer changed the shared state between the read and the
     * write, the reducer runs again on the fresh value. Reducers must therefore be free of side
     * effects.
     */
    private fun setState(reducer: (UiState) -> UiState) {
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, reducer(current))) break
        }
    }

    private fun withPinPrompt(
        state: UiState,
        reducer: (PinPromptUi) -> PinPromptUi
    ): UiState {
        // Every prompt edit goes through this helper, so with no prompt open they leave the state
        // unchanged.
        val prompt = state.pinPrompt ?: return state
        return state.copy(pinPrompt = reducer(prompt))
    }

    /** Opens the PIN prompt for [action]. */
    fun open(action: PinGatedAction) {
        setState { it.copy(pinPrompt = PinPromptUi(action)) }
    }

    fun appendDigit(digit: Char) {
        val prompt = state.value.pinPrompt ?: return
        // At most four digits are kept, and input is ignored during verification.
        if (prompt.verifying || prompt.pin.length >= 4) return
        setState { withPinPrompt(it) { p -> p.copy(pin = p.pin + digit, error = null) } }
        val updated = state.value.pinPrompt ?: return
        // Reads the state back after the update. Example: "123" plus '4' reaches length 4 and
        // triggers verify.
        if (updated.pin?.length == 4) verify()
    }

    fun backspace() {
        setState {
            withPinPrompt(it) { p ->
                if (p.verifying) {
                    p
                } else {
                    p.copy(pin = p.pin.dropLast(1), error = null)
                }
            }
        }
    }

    fun cancel() {
        // A prompt that is verifying cannot be dismissed, so the result still finds a prompt to
        // clear or update.
        setState { if (it.pinPrompt?.verifying == true) it else it.copy(pinPrompt = null) }
    }

    private fun verify() {
        // The PIN sent is the snapshot taken here, before verifying is set to true.
        val prompt = state.value.pinPrompt ?: return
        scope.launch {
            setState { withPinPrompt(it) { p -> p.copy(verifying = true, error = null) } }
            // The when lists every outcome; only Verified calls onVerified.
            when (val outcome = authRepository.verifyPin(prompt.pin)) {
                PinVerifyOutcome.Verified -> {
                    setState { it.copy(pinPrompt = null) }
                    onVerified(prompt.action)
                }
                PinVerifyOutcome.InvalidPin ->
                    setPinError(PinPromptError.Incorrect)
                PinVerifyOutcome.NotAllowed ->
                    setPinError(PinPromptError.NotAllowed)
                PinVerifyOutcome.Network ->
                    setPinError(PinPromptError.Network)
                // Explicit (never an `else`): a new
                // `PinVerifyOutcome` member must break this `when`.
                is PinVerifyOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "vm: verifyPin unknown title=${outcome.title}" }
                    setPinError(PinPromptError.Unknown)
                }
            }
        }
    }

    private fun setPinError(error: PinPromptError) {
        setState {
            // Every failure empties the PIN, so the next attempt starts from the first digit
            // again.
            withPinPrompt(it) { p -> p.copy(verifying = false, error = error, pin = "") }
        }
    }
}
