package com.pelvero.core.model.auth


/** Outcome of an employee PIN login. */
public sealed interface PinOutcome {
    /** Login succeeded and the employee session is resolved. */
    public data class Success(
        val session: EmployeeSession,
    ) : PinOutcome

    /** Transport failure — nothing confirmed logged in. */
    public data object Network : PinOutcome

    /**
     * The terminal's pairing is no longer trusted. Distinct from a wrong employee PIN, which is
     * [InvalidPin].
     */
    public data object PairingRevoked : PinOutcome

    /** `Auth.InvalidPin` — explicit and self-serviceable (wrong PIN is a user error). */
    public data object InvalidPin : PinOutcome

    /** Authorization denied: `Auth.NotAllowed` / `Auth.Unauthorized`. */
    public data object NotAllowed : PinOutcome

    /** Unmapped/unknown code. */
    public data class Unknown(
        val title: String?,
    ) : PinOutcome
}

/** Number of digits in an employee PIN. */
public const val PIN_LENGTH: Int = 4
