package com.pelvero.core.model.auth

/** Outcome of a best-effort self-unpair notification. */
public sealed interface SelfUnpairOutcome {
    /** The unpair notification was accepted. */
    public data object Success : SelfUnpairOutcome

    /** Transport failure (no connectivity / timeout). */
    public data object Network : SelfUnpairOutcome

    /**
     * Any other response. [code] is a log-safe code derived from the error envelope, or null;
     * [detail] carries an optional diagnostic.
     */
    public data class Unknown(
        /** Machine code from the error envelope, or null. */
        val code: String?,
        /** Optional diagnostic. */
        val detail: String? = null,
    ) : SelfUnpairOutcome
}
