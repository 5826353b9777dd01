/*
 * Discount kind as the API sends it. Serialization follows the SerialName, and toString returns
 * the same value.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: FixedAmount,Percentage
 */
@Serializable
enum class OrderDiscountType(val value: String) {

    @SerialName(value = "FixedAmount") FIXED_AMOUNT("FixedAmount"),
    @SerialName(value = "Percentage") PERCENTAGE("Percentage");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderDiscountType) "$data" else null

        /**
         * Matching is on the lowercased value text. "fixedamount" gives FIXED_AMOUNT, while
         * "fixed_amount" matches nothing and gives null.
         */
        fun decode(data: kotlin.Any?): OrderDiscountType? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
