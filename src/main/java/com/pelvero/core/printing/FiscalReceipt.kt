package com.pelvero.core.printing

/**
 * Everything the customer-facing ticket needs.
 *
 * [journalText] is the register journal printed as the ticket body; the QR points
 * at [verificationUrl], or at [qrPayload] when that is blank.
 */
data class FiscalReceipt(
    val journalText: String,
    val verificationUrl: String,
    val qrPayload: String? = null,
    /** Platform order number for the big header, or null. */
    val platformOrderNumber: String? = null,
    /** Platform name for the header subtitle, or null. */
    val platformName: String? = null,
)
