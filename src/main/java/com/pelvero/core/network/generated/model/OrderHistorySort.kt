/*
 * Sort order for order history in its wire form. The SerialName and the value both hold the text.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: CreatedAsc,CreatedDesc
 */
@Serializable
enum class OrderHistorySort(val value: String) {

    @SerialName(value = "CreatedAsc") CREATED_ASC("CreatedAsc"),
    @SerialName(value = "CreatedDesc") CREATED_DESC("CreatedDesc");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is OrderHistorySort) "$data" else null

        /**
         * The comparison uses the value text. "CREATEDDESC" gives CREATED_DESC, while
         * "CREATED_DESC" lowercases to "created_desc" and gives null.
         */
        fun decode(data: kotlin.Any?): OrderHistorySort? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
