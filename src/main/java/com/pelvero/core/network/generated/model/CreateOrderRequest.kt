/*
 * Carries the JSON body for creating an order; only type is required, while table number, note and
 * guest count default to null when omitted.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class CreateOrderRequest (

    @Contextual
    @SerialName(value = "type") val type: OrderType,

    @SerialName(value = "tableNumber") val tableNumber: kotlin.Int? = null,

    @SerialName(value = "note") val note: kotlin.String? = null,

    @SerialName(value = "numberOfGuests") val numberOfGuests: kotlin.Int? = null

)
