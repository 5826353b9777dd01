package com.pelvero.core.model.payment

import java.util.UUID

/**
 * Sealed: a when over Success, Unknown and Network needs no else branch.
 */
public sealed interface IssueBillOutcome {
    /**
     * @property journalText Raw journal text of the bill, if any.
     * @property verificationUrl Verification URL of the bill, if any.
     */
    public data class Success(
        val billId: UUID,
        val journalText: String? = null,
        val verificationUrl: String? = null,
        /** Payload for the receipt QR code, if any. */
        val qrPayload: String? = null,
        /** Order number assigned by the ordering platform; null when there is none. */
        val platformOrderNumber: String? = null,
        /** Name of the ordering platform's brand; null when there is none. */
        val platformName: String? = null,
    ) : IssueBillOutcome
    /**
     * Neither success nor network failure; code may be null.
     */
    public data class Unknown(
        val code: String?,
        val detail: String? = null,
    ) : IssueBillOutcome

    public data object Network : IssueBillOutcome
}
