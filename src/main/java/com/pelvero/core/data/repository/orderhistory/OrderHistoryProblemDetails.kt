package com.pelvero.core.data.repository.orderhistory

import kotlinx.serialization.Serializable

/**
 * Subset of an RFC 7807 Problem Details body returned by failed
 * order-history calls: an optional [title] and an optional [detail].
 */
@Serializable
internal data class OrderHistoryProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)
