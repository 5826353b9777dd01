package com.pelvero.core.datastore.credentials

import kotlinx.serialization.Serializable

/**
 * Persistent terminal credentials, stored encrypted via [TerminalCredentialsSerializer].
 */
@Serializable
data class TerminalCredentials(
  val deviceToken: String? = null,
  val terminalType: String? = null,
) {
  companion object {
    /**
     * All fields null. The serializer returns this for an empty file or one it cannot decrypt or
     * decode.
     */
    val EMPTY = TerminalCredentials()
  }
}
