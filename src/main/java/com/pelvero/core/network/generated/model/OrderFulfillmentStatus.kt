/*
 * Fulfillment status of an order in the API's wire form, with six constants. Each constant is read
 * and written through its SerialName and prints as its value.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Accepted,Cancelled,Completed,Pending,Ready,Rejected
 */
@Serializable
enum class OrderFulfillmentStatus(val value: String) {

    @SerialName(value = "Accepted") ACCEPTED("Accepted"),
    @SerialName(value = "Cancelled") CANCELLED("Cancelled"),
    @SerialName(value = "Completed") COMPLETED("Completed"),
    @SerialName(value = "Pending") PENDING("Pending"),
    @SerialName(value = "Ready") READY("Ready"),
    @SerialName(value = "Rejected") REJECTED("Rejected");

    override fun toString(): String = value

    companion object {
        /**
         * Only a constant of this enum encodes; any other input gives null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderFulfillmentStatus) "$data" else null

        /**
         * Any non-null input is compared through its string form, ignoring case. "ready" gives
         * READY and "Ready" gives READY. Unknown text gives null rather than an exception.
         */
        fun decode(data: kotlin.Any?): OrderFulfillmentStatus? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
