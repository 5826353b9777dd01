package com.pelvero.core.model.auth

/** Outcome of verifying the PIN of the authenticated employee (self-verification). */
public sealed interface PinVerifyOutcome {
    /** PIN matches the authenticated employee. */
    public data object Verified : PinVerifyOutcome

    /** Transport failure — not confirmed; retryable. */
    public data object Network : PinVerifyOutcome

    /** `Auth.InvalidPin` — explicit and self-serviceable (re-key). */
    public data object InvalidPin : PinVerifyOutcome

    /** Authorization denied: `Auth.NotAllowed` / `Auth.Unauthorized`. */
    public data object NotAllowed : PinVerifyOutcome

    /** Unmapped/unknown code. */
    public data class Unknown(
        val title: String?,
    ) : PinVerifyOutcome
}
