/*
 * Origin of an order discount in the API's spelling. The constant names differ from the wire text,
 * so the SerialName and the value decide what is read and written.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: LoyaltyReward,Manual,OrderLevel,Promotion
 */
@Serializable
enum class OrderDiscountSource(val value: String) {

    @SerialName(value = "LoyaltyReward") LOYALTY_REWARD("LoyaltyReward"),
    @SerialName(value = "Manual") MANUAL("Manual"),
    @SerialName(value = "OrderLevel") ORDER_LEVEL("OrderLevel"),
    @SerialName(value = "Promotion") PROMOTION("Promotion");

    override fun toString(): String = value

    companion object {
        /**
         * encode turns a constant into its value text, such as "LoyaltyReward", and turns anything
         * else into null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderDiscountSource) "$data" else null

        /**
         * Matching uses the value text, not the constant name. "loyaltyreward" gives
         * LOYALTY_REWARD, but "loyalty_reward" gives null.
         */
        fun decode(data: kotlin.Any?): OrderDiscountSource? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
