/*
 * Serializable request body setting an order's guest count as a non-null integer.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class SetNumberOfGuestsRequest(
    val numberOfGuests: Int,
)
