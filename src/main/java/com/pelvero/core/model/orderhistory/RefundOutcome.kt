package com.pelvero.core.model.orderhistory

public sealed interface RefundOutcome {
    /**
     * @property journalText Raw journal text for the refund receipt, if any.
     * @property verificationUrl Verification URL for the refund, if any.
     */
    public data class Success(
        val journalText: String? = null,
        val verificationUrl: String? = null,
    ) : RefundOutcome

    /**
     * Neither success nor network failure; code may be null, detail defaults null.
     */
    public data class Unknown(
        val code: String?,
        val detail: String? = null,
    ) : RefundOutcome

    /**
     * Network-layer failure.
     */
    public data object Network : RefundOutcome
}
