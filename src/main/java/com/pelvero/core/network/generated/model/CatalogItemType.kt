/*
 * Catalog item kind in its wire form. Each constant serializes by its SerialName and prints as its
 * value.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: Product,Service
 */
@Serializable
enum class CatalogItemType(val value: String) {

    @SerialName(value = "Product") PRODUCT("Product"),
    @SerialName(value = "Service") SERVICE("Service");

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CatalogItemType) "$data" else null

        /**
         * Matching ignores case, so "SERVICE" gives SERVICE. Null or unmatched input gives null.
         */
        fun decode(data: kotlin.Any?): CatalogItemType? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
