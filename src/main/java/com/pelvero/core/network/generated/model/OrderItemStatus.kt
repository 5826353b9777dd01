package com.pelvero.core.network.generated.model

/**
 * Values: Added,Ready,SentToKitchen,Served,Voided
 */

@kotlinx.serialization.Serializable

enum class OrderItemStatus(val value: kotlin.String) {

    /**
     * Each SerialName must equal its value: JSON uses the annotation, while decode and encode use
     * value through toString.
     */
    @kotlinx.serialization.SerialName(value = "Added")
    ADDED("Added"),
    @kotlinx.serialization.SerialName(value = "Ready")
    READY("Ready"),
    @kotlinx.serialization.SerialName(value = "SentToKitchen")
    SENT_TO_KITCHEN("SentToKitchen"),
    @kotlinx.serialization.SerialName(value = "Served")
    SERVED("Served"),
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
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderItemStatus) "$data" else null

        /**
         * Returns a valid [OrderItemStatus] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): OrderItemStatus? = data?.let {
          val normalizedData = "$it".lowercase()
          // An enum instance matches itself; other input matches value case-insensitively, not the
          // constant name: "sentToKitchen" gives SENT_TO_KITCHEN, "SENT_TO_KITCHEN" gives null.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
