/*
 * Lists the channels an order can come from, each serialized as its wire string; toString, encode
 * and decode all use that same string.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class SalesChannel(public val `value`: kotlin.String) {
    @SerialName(value = "Glovo")
    GLOVO("Glovo"),

    @SerialName(value = "MobileApp")
    MOBILE_APP("MobileApp"),

    @SerialName(value = "Phone")
    PHONE("Phone"),

    @SerialName(value = "Pos")
    POS("Pos"),

    @SerialName(value = "TooGoodToGo")
    TOO_GOOD_TO_GO("TooGoodToGo"),

    @SerialName(value = "Website")
    WEBSITE("Website"),

    @SerialName(value = "Wolt")
    WOLT("Wolt");

    /**
     * Returns the wire value, which encode and decode both depend on.
     */
    override fun toString(): String = value

    public companion object {
        public fun encode(`data`: Any?): String? = if (data is SalesChannel) "$data" else null

        // Matches either the entry itself or its wire value, ignoring case
        public fun decode(`data`: Any?): SalesChannel? {
            if (data != null) {
                val sdata = data.toString().lowercase()

                // For example, "mobileapp" finds MOBILE_APP, but "MOBILE_APP" finds nothing,
                // because only the wire value is compared.
                return values().firstOrNull { data === it || sdata == "$it".lowercase() }
            }

            return null
        }
    }
}
