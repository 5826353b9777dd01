package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

enum class PlatformRejectionCode(val value: kotlin.String) {
    /**
     * Serial names and values must stay equal; encode and decode rely on value, serialization on
     * SerialName.
     */
    @SerialName(value = "Generic") GENERIC("Generic"),
    @SerialName(value = "ItemsUnavailable") ITEMS_UNAVAILABLE("ItemsUnavailable"),
    @SerialName(value = "VenueClosingSoon") VENUE_CLOSING_SOON("VenueClosingSoon");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PlatformRejectionCode) "$data" else null

        /**
         * Returns a valid [PlatformRejectionCode] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): PlatformRejectionCode? = data?.let {
          // Unknown or null input gives null rather than throwing; "generic" and "GENERIC" both
          // give GENERIC.
          val normalizedData = "$it".lowercase()
          values().firstOrNull{ value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
