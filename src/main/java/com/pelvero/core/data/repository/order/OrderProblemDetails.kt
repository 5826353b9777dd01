/*
 * JSON shape of an order error body; missing fields decode as null.
 */
package com.pelvero.core.data.repository.order

import kotlinx.serialization.Serializable

@Serializable
internal data class OrderProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)
