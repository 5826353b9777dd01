/*
 * Order status in the API's wire form. Serialization uses each SerialName, and toString returns
 * the same value.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Billing,Closed,Open,Pending,Voided
 */
@Serializable
enum class PosOrderStatus(val value: String) {

    @SerialName(value = "Billing") BILLING("Billing"),
    @SerialName(value = "Closed") CLOSED("Closed"),
    @SerialName(value = "Open") OPEN("Open"),
    @SerialName(value = "Pending") PENDING("Pending"),
    @SerialName(value = "Voided") VOIDED("Voided");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PosOrderStatus) "$data" else null

        /**
         * Input is compared by its string form, so a constant of another enum whose text is "Open"
         * decodes to OPEN here. Null or unmatched input gives null.
         */
        fun decode(data: kotlin.Any?): PosOrderStatus? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
