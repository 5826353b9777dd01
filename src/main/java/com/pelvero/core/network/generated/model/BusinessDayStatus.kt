/*
 * Status of a business day in the API's wire form. Each constant is serialized by its SerialName
 * and prints as its value, which is the same text.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Closed,Closing,Open
 */
@Serializable
enum class BusinessDayStatus(val value: String) {

    @SerialName(value = "Closed") CLOSED("Closed"),
    @SerialName(value = "Closing") CLOSING("Closing"),
    @SerialName(value = "Open") OPEN("Open");

    override fun toString(): String = value

    companion object {
        /**
         * encode returns the value text only for a constant of this enum. Any other input, null
         * included, gives null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is BusinessDayStatus) "$data" else null

        /**
         * Null gives null. Otherwise a constant matches by identity or by lowercased text, so
         * "closing" gives CLOSING and unknown text gives null.
         */
        fun decode(data: kotlin.Any?): BusinessDayStatus? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
