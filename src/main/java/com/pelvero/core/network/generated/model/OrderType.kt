/*
 * Lists order types with the exact strings used on the wire, and toString returns that string,
 * which both companion helpers rely on to convert values to and from text.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderType(val value: kotlin.String) {

    @SerialName(value = "Delivery")
    DELIVERY("Delivery"),

    @SerialName(value = "Dine-In")
    DINE_MINUS_IN("Dine-In"),

    @SerialName(value = "Takeaway")
    TAKEAWAY("Takeaway");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = when (data) {
            is OrderType -> data.toString()
            else -> null
        }

        fun decode(data: kotlin.Any?): OrderType? = data?.let {
            val normalizedData = it.toString().lowercase()
            // Matching ignores case on the wire string, so "dine-in" yields DINE_MINUS_IN, while
            // null or unknown input yields null.
            values().firstOrNull { value ->
                it == value || normalizedData == value.toString().lowercase()
            }
        }
    }
}
