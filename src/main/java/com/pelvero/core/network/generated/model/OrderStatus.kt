package com.pelvero.core.network.generated.model

/**
 * Values: Billing,Closed,Open,Pending,Voided
 */

@kotlinx.serialization.Serializable

enum class OrderStatus(val value: kotlin.String) {

    /**
     * Keep each SerialName equal to its value, since JSON and decode read different ones.
     */
    @kotlinx.serialization.SerialName(value = "Billing")
    BILLING("Billing"),
    @kotlinx.serialization.SerialName(value = "Closed")
    CLOSED("Closed"),
    @kotlinx.serialization.SerialName(value = "Open")
    OPEN("Open"),
    @kotlinx.serialization.SerialName(value = "Pending")
    PENDING("Pending"),
    @kotlinx.serialization.SerialName(value = "Voided")
    VOIDED("Voided");

    /**
     * Override [toString()] to return [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderStatus) "$data" else null

        /**
         * Returns a valid [OrderStatus] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): OrderStatus? = data?.let {
          val normalizedData = "$it".lowercase()
          // Text matches value ignoring case, so "OPEN" and "open" both give OPEN. Unknown text or
          // null gives null rather than throwing.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
