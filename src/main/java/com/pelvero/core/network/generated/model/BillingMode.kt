/*
 * Billing modes sent as strings; toString returns the wire value, which encode and decode compare
 * against.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BillingMode(public val value: kotlin.String) {

    @SerialName("Complimentary")
    COMPLIMENTARY("Complimentary"),

    @SerialName("Standard")
    STANDARD("Standard"),

    @SerialName("Training")
    TRAINING("Training");

    override fun toString(): kotlin.String = value

    public companion object {

        /**
         * Any argument that is not a BillingMode, including null, gives null rather than an error.
         */
        public fun encode(data: kotlin.Any?): String? = if (data is BillingMode) "$data" else null

        /**
         * Case-insensitive lookup: "TRAINING" or "training" both give TRAINING, and anything
         * unmatched, including null, gives null.
         */
        public fun decode(data: kotlin.Any?): BillingMode? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
