/*
 * Lists ticket states by wire string, and encode and decode convert between strings and constants,
 * giving null when nothing matches.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class TicketStatus(public val `value`: kotlin.String) {
  @SerialName(value = "Cancelled")
  CANCELLED("Cancelled"),
  @SerialName(value = "InProgress")
  IN_PROGRESS("InProgress"),
  @SerialName(value = "New")
  NEW("New"),
  @SerialName(value = "Ready")
  READY("Ready"),
  @SerialName(value = "Served")
  SERVED("Served");

  override fun toString(): String = value

  public companion object {
    /**
     * Because toString is overridden, this returns the wire string such as "InProgress", not the
     * constant name.
     */
    public fun encode(data: kotlin.Any?): kotlin.String? {
      return if (data is TicketStatus) {
        data.toString()
      } else {
        null
      }
    }

    public fun decode(data: kotlin.Any?): TicketStatus? {
      if (data == null) {
        return null
      }
      // Matching is by wire string, so "inprogress" gives IN_PROGRESS while "in_progress" gives
      // null.
      val normalized = data.toString().lowercase()
      return values().firstOrNull { candidate ->
        data == candidate || normalized == candidate.toString().lowercase()
      }
    }
  }
}
