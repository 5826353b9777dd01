package com.pelvero.core.model.auth

/**
 * Outcome of a manager PIN verification. [Granted] advances step-up; [InvalidPin] keeps the
 * dialog open to retry; anything else cancels step-up fail-closed.
 */
public sealed interface ManagerPinOutcome {
    /**
     * Only this variant advances step-up. InvalidPin merely keeps the dialog open, and every other
     * outcome blocks or cancels it.
     */
    public data object Granted : ManagerPinOutcome

    /** Transport failure — nothing confirmed. Retryable, blocks step-up. */
    public data object Network : ManagerPinOutcome

    /** Wrong PIN (`Auth.InvalidPin`) — dialog stays open to re-key. */
    public data object InvalidPin : ManagerPinOutcome

    /** Authorization denied — step-up cancels. */
    public data object NotAllowed : ManagerPinOutcome

    /** Unmapped/unknown code — fail closed: step-up cancels. */
    public data class Unknown(
        val title: String?,
    ) : ManagerPinOutcome
}
