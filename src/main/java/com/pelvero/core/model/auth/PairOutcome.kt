package com.pelvero.core.model.auth

/** Outcome of pairing the terminal. */
public sealed interface PairOutcome {
    /** Pairing succeeded. */
    public data object Success : PairOutcome

    /** Transport failure — nothing provisioned. */
    public data object Network : PairOutcome

    /** `Terminal.InvalidPairingCode` — the pairing code was not accepted. */
    public data object InvalidCode : PairOutcome

    /** `Terminal.PairingCodeExpired` — the pairing code has expired. */
    public data object Expired : PairOutcome

    /** `Terminal.Inactive` — inactive terminal; a fresh code won't help. */
    public data object TerminalInactive : PairOutcome

    /** Unmapped/missing code. */
    public data class Unknown(
        val title: String?,
    ) : PairOutcome
}
