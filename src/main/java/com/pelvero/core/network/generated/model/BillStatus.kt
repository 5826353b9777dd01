/*
 * Maps bill status wire strings to enum constants; SerialName drives kotlinx serialization, while
 * encode and decode convert loose values by hand.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BillStatus(public val value: kotlin.String) {

    @SerialName("Issued")
    ISSUED("Issued"),

    @SerialName("Open")
    OPEN("Open"),

    @SerialName("Paid")
    PAID("Paid"),

    @SerialName("Refunded")
    REFUNDED("Refunded"),

    @SerialName("Voided")
    VOIDED("Voided");

    override fun toString(): kotlin.String = value

    public companion object {

        /**
         * Relies on toString returning the wire value, so ISSUED encodes as "Issued".
         */
        public fun encode(data: kotlin.Any?): String? = if (data is BillStatus) "$data" else null

        public fun decode(data: kotlin.Any?): BillStatus? = data?.let {
            val normalizedData = "$it".lowercase()
            // Matches the constant itself or its case-insensitive string, so "paid" yields PAID;
            // unmatched input or null yields null.
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
