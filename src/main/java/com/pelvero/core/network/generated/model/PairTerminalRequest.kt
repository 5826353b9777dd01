/*
 * Wraps a single string that kotlinx.serialization writes and reads under the field name "code".
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class PairTerminalRequest (
    @SerialName(value = "code")
    val code: kotlin.String
) {
}
