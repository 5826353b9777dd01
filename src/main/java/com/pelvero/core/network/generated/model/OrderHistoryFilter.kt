/*
 * Filter choice for order history in the API's spelling. Each constant serializes by its
 * SerialName and prints as that text.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: All,Pickup,Restaurant,Wolt
 */
@Serializable
enum class OrderHistoryFilter(val value: String) {

    @SerialName(value = "All") ALL("All"),
    @SerialName(value = "Pickup") PICKUP("Pickup"),
    @SerialName(value = "Restaurant") RESTAURANT("Restaurant"),
    @SerialName(value = "Wolt") WOLT("Wolt");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderHistoryFilter) "$data" else null

        /**
         * Null input gives null. Other input matches a constant by identity or by its
         * case-insensitive text, so "wolt" gives WOLT and "Delivery" gives null.
         */
        fun decode(data: kotlin.Any?): OrderHistoryFilter? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
