package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: LoyaltyReward,Manual,OrderLevel,Promotion
 */

@Serializable
enum class ComplimentarySource(val value: kotlin.String) {
    @SerialName(value = "LoyaltyReward")
    LOYALTY_REWARD("LoyaltyReward"),
    @SerialName(value = "Manual")
    MANUAL("Manual"),
    @SerialName(value = "OrderLevel")
    ORDER_LEVEL("OrderLevel"),
    @SerialName(value = "Promotion")
    PROMOTION("Promotion");


    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the wire value of the constant.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ComplimentarySource) "$data" else null

        /**
         * Returns a valid [ComplimentarySource] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): ComplimentarySource? = data?.let {
          // Matching ignores case against the wire value, so "orderlevel" and "ORDERLEVEL" both
          // decode to ORDER_LEVEL; a ComplimentarySource instance matches itself directly.
          val normalizedData = "$it".lowercase()
          // Input matching no wire value yields null; underscored constant names such as
          // "ORDER_LEVEL" do not match.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
