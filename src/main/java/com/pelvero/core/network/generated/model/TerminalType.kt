/*
 * Maps the two terminal kinds to wire strings: encode returns the wire string only for a
 * TerminalType, and decode matches input case-insensitively against those strings.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class TerminalType(public val `value`: kotlin.String) {
  @SerialName(value = "Kitchen")
  KITCHEN("Kitchen"),
  @SerialName(value = "Pos")
  POS("Pos");

  override fun toString(): String = value

  public companion object {
    public fun encode(data: kotlin.Any?): kotlin.String? {
      return if (data is TerminalType) {
        data.toString()
      } else {
        null
      }
    }

    public fun decode(data: kotlin.Any?): TerminalType? {
      if (data == null) {
        return null
      }
      // Lowercasing both sides lets "pos" or "POS" decode to POS, while unmatched input gives
      // null.
      val normalized = data.toString().lowercase()
      return values().firstOrNull { candidate ->
        data == candidate || normalized == candidate.toString().lowercase()
      }
    }
  }
}
