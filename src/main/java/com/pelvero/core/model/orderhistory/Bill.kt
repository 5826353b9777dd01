package com.pelvero.core.model.orderhistory

import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/** A single order in the order history, fully assembled. */
data class Bill(
    val id: UUID,                        // the order id
    val total: BigDecimal,
    val discountAmount: BigDecimal = BigDecimal.ZERO,
    val taxLines: List<BillTaxLine>,     // per tax rate
    val items: List<BillItem>,
    val payments: List<BillPayment>,
    val fiscalReference: String?,
    val isRefunded: Boolean,
    val isPaid: Boolean,
    val journalText: String? = null,
    val verificationUrl: String? = null,
    val qrPayload: String? = null,
    val buyerTaxId: String? = null,
    val buyerName: String? = null,
    val platformOrderNumber: String? = null,
    val platformName: String? = null,
    /** Seller (tenant) tax id printed on the fiscal bill. */
    val tenantTaxId: String = "",
    /** Fiscal data of the signed bill: SDC time, issuer, operator code, TIN and SDC code. */
    val sdcDateTime: Instant? = null,
    val issuer: String? = null,
    val operatorCode: String? = null,
    val tin: String? = null,
    val sdcCode: String? = null,
)
