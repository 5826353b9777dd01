package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* 
* Values: Item,Order
*/
@Serializable
enum class OrderDiscountScope(val value: kotlin.String) {

    /**
     * Wire names equal value, so encode and serialization emit the same text.
     */
    @SerialName(value = "Item")
    ITEM("Item"),

    @SerialName(value = "Order")
    ORDER("Order");

    /**
    * Override [toString()] to avoid using the enum variable name as the value, and instead use
    * the actual value defined in the API spec file.
    */
    override fun toString(): kotlin.String = value

    companion object {
        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderDiscountScope) "$data" else null

        /**
        * Returns a valid [OrderDiscountScope] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): OrderDiscountScope? = data?.let {
          // Case-insensitive on the string form: "item" or "ITEM" gives ITEM. Null or unknown
          // input returns null instead of throwing.
          val normalizedData = "$it".lowercase()
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
