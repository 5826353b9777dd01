/*
 * Serializable request body with a nullable reason for rejecting an order.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class RejectOrderRequest(
    val reason: String?,
)
