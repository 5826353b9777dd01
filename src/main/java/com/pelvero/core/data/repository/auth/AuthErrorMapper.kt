package com.pelvero.core.data.repository.auth

import com.pelvero.core.model.auth.ManagerPinOutcome
import com.pelvero.core.model.auth.PairOutcome
import com.pelvero.core.model.auth.PinOutcome
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.auth.TransientTokenOutcome

/**
 * Maps a parsed [AuthProblem] to the domain outcome by its [AuthProblem.code].
 * Unmatched codes fall back to the `Unknown` variant, mostly via `detail ?: code`.
 */
internal object AuthErrorMapper {
    /**
     * When detail and code are both absent, as after a blank or unparseable body, Unknown receives
     * null.
     */
    fun pairFailure(problem: AuthProblem): PairOutcome = when (problem.code) {
        "Terminal.InvalidPairingCode" -> PairOutcome.InvalidCode
        "Terminal.Inactive" -> PairOutcome.TerminalInactive
        "Terminal.PairingCodeExpired" -> PairOutcome.Expired
        else -> PairOutcome.Unknown(problem.detail ?: problem.code)
    }

    /**
     * Only this flow maps a revoked or unauthorized token to PairingRevoked; the verify, token and
     * manager-PIN flows send those codes to Unknown.
     */
    fun pinFailure(problem: AuthProblem): PinOutcome = when (problem.code) {
        "Auth.InvalidPin" -> PinOutcome.InvalidPin
        "Auth.NotAllowed" -> PinOutcome.NotAllowed
        "Auth.TokenRevoked", "Auth.Unauthorized" -> PinOutcome.PairingRevoked
        else -> PinOutcome.Unknown(problem.detail ?: problem.code)
    }

    /** PIN verification failure (no PairingRevoked mapping in this flow). */
    fun pinVerifyFailure(problem: AuthProblem): PinVerifyOutcome = when (problem.code) {
        "Auth.InvalidPin" -> PinVerifyOutcome.InvalidPin
        "Auth.NotAllowed" -> PinVerifyOutcome.NotAllowed
        else -> PinVerifyOutcome.Unknown(problem.detail ?: problem.code)
    }

    /**
     * Maps a PIN-for-token failure: an invalid or disallowed PIN is `Rejected`,
     * anything else is `Unknown` with both code and detail.
     */
    fun transientTokenFailure(
        problem: AuthProblem,
    ): TransientTokenOutcome = when (problem.code) {
        "Auth.InvalidPin" -> TransientTokenOutcome.Rejected(
            TransientTokenOutcome.Reason.InvalidPin,
        )
        "Auth.NotAllowed" -> TransientTokenOutcome.Rejected(
            TransientTokenOutcome.Reason.NotAllowed,
        )
        else -> TransientTokenOutcome.Unknown(problem.code, problem.detail)
    }

    /**
     * Codes are compared exactly, so any other code, including a differently cased one, falls
     * through to Unknown.
     */
    fun managerPinFailure(problem: AuthProblem): ManagerPinOutcome = when (problem.code) {
        "Auth.InvalidPin" -> ManagerPinOutcome.InvalidPin
        "Auth.NotAllowed" -> ManagerPinOutcome.NotAllowed
        else -> ManagerPinOutcome.Unknown(problem.detail ?: problem.code)
    }
}
