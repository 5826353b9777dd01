package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

/**
 * Result of a bill refund: the refund journal and its verification URL, both optional.
 */
@Serializable
data class RefundBillResponse(
    val journalText: String? = null,
    val refundVerificationUrl: String? = null
)
