/*
 * Holds one point-of-sale bill as a value that kotlinx.serialization encodes and decodes: its
 * totals, fiscal and verification data, buyer and platform details, and its tax lines, items and
 * payments.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
public data class PosBillDto (
    @Contextual val id: UUID,
    @Contextual val status: BillStatus,
    val totalAmount: Double,
    val discountAmount: Double,
    val totalTaxAmount: Double,
    val fiscalReference: String?,
    val journalText: String?,
    val verificationUrl: String?,
    val qrPayload: String?,
    val buyerTaxId: String?,
    val buyerName: String?,
    val platformOrderNumber: String?,
    val platformName: String?,
    @Contextual val refundedAtUtc: Instant?,
    val taxLines: List<PosBillTaxLineDto>,
    val items: List<PosBillItemDto>,
    val payments: List<PosBillPaymentDto>,
    val tenantTaxId: String,
    @Contextual val sdcDateTime: Instant?,
    val issuer: String?,
    val operatorCode: String?,
    val tin: String?,
    val sdcCode: String?,
)
