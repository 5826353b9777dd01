/*
 * Serializable enum of two fulfillment kinds; toString returns the wire string, which encode emits
 * and decode accepts.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
 enum class FulfillmentType(val value: String) {

    @SerialName(value = "Delivery") DELIVERY("Delivery"),
    @SerialName(value = "Pickup") PICKUP("Pickup");

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is FulfillmentType) "$data" else null
        /**
         * Matches an enum instance directly or by case-insensitive string, so "pickup" yields
         * PICKUP; null or unmatched input returns null.
         */
        fun decode(data: kotlin.Any?): FulfillmentType? = data?.let {
            val normalizedData = "$it".lowercase()
            FulfillmentType.values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }

    override fun toString(): String = value
}
