/*
 * Printer vendor enum that serializes through its @SerialName strings. Companion helpers convert
 * between entries and their string values and return null for anything that does not match.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PrinterVendor(
    val value: String
) {
    @SerialName(value = "Birch")
    BIRCH("Birch"),

    @SerialName(value = "Epson")
    EPSON("Epson");

    override fun toString(): String = value

    companion object {

        fun encode(data: Any?): String? {
            if (data is PrinterVendor) {
                return data.toString()
            }
            return null
        }

        // Matches either the entry itself or its value, ignoring case.
        fun decode(data: Any?): PrinterVendor? = data?.let {
            // For example, both "EPSON" and "epson" lower to "epson" and resolve to EPSON, while a
            // null argument skips the search and returns null.
            val normalizedData = it.toString().lowercase()
            PrinterVendor.values().firstOrNull { value ->
                it == value || normalizedData == value.toString().lowercase()
            }
        }
    }
}
