/*
 * Serializable request body that carries only the new quantity for an order line.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeOrderItemQuantityRequest(
    val newQuantity: Int
)
