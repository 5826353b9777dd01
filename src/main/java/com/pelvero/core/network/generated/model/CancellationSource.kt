/*
 * Cancellation source as the API spells it. Serialization uses each SerialName, and toString
 * returns the same text.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Customer,Platform,Venue
 */
@Serializable
enum class CancellationSource(val value: String) {

    @SerialName(value = "Customer") CUSTOMER("Customer"),
    @SerialName(value = "Platform") PLATFORM("Platform"),
    @SerialName(value = "Venue") VENUE("Venue");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CancellationSource) "$data" else null

        /**
         * Input is matched on its lowercased text, so "VENUE" and "venue" both give VENUE. Null
         * gives null, and so does text that matches no value.
         */
        fun decode(data: kotlin.Any?): CancellationSource? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
