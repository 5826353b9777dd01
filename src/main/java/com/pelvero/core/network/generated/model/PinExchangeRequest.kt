/*
 * Wraps a single string that kotlinx.serialization writes and reads under the field name "pin".
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class PinExchangeRequest (
    @SerialName(value = "pin")
    val pin: kotlin.String
) {
}
