/*
 * Serializable bill request: payments and items are required, isDeferred defaults to false, and
 * the buyer fields default to null.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
 data class IssueBillRequest (
    val payments: List<IssueBillRequestPaymentDto>,
    val items: List<IssueBillRequestItemDto>,
    val isDeferred: Boolean? = false,
    val buyerTaxId: String? = null,
    val buyerName: String? = null
)
