/*
 * Holds the reply to issuing a bill as a kotlinx.serialization model; only billId is required, and
 * each other field defaults to null when absent.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class IssueBillResponse(
    @Contextual
    val billId: UUID,
    val change: Double? = null,
    val invoiceNumber: String? = null,
    val verificationUrl: String? = null,
    val verificationQrCode: String? = null,
    val journalText: String? = null,
    val qrPayload: String? = null,
    @Contextual
    val sdcDateTime: Instant? = null,
    val platformOrderNumber: String? = null,
    val platformName: String? = null,
)
