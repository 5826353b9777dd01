/*
 * JSON error body shape; absent title or detail keys decode to null.
 */
package com.pelvero.core.data.repository.payment

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)
