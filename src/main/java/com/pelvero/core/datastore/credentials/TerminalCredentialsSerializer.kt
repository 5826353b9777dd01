/*
 * Converts credentials to and from DataStore's file bytes: writeTo encodes them as JSON, turns the
 * text into UTF-8 bytes and encrypts those, and readFrom undoes the steps in reverse, so both
 * directions must share the same Json and Encryption setup.
 */
package com.pelvero.core.datastore.credentials

import androidx.datastore.core.Serializer
import com.pelvero.core.datastore.security.Encryption
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlin.text.Charsets

/**
 * Reads/writes encrypted JSON [TerminalCredentials] for Jetpack DataStore.
 *
 * An empty file, or any failure while decrypting or decoding, yields [defaultValue]
 * (`EMPTY`) instead of throwing.
 */
class TerminalCredentialsSerializer @Inject constructor(
  private val json: Json,
  private val encryption: Encryption,
) : Serializer<TerminalCredentials> {

  override val defaultValue: TerminalCredentials = TerminalCredentials.EMPTY

  override suspend fun readFrom(input: InputStream): TerminalCredentials {
    // The whole stream is read at once because decrypt takes a single byte array.
    val bytes = input.readBytes()
    if (bytes.isEmpty()) return defaultValue

    return runCatching {
      val plain = encryption.decrypt(bytes)
      json.decodeFromString(
        TerminalCredentials.serializer(),
        plain.toString(Charsets.UTF_8),
      )
    }.getOrElse { defaultValue }
  }

  override suspend fun writeTo(t: TerminalCredentials, output: OutputStream) {
    val text = json.encodeToString(TerminalCredentials.serializer(), t)
    // Only the encrypted bytes are written, which readFrom decrypts as one payload.
    output.write(encryption.encrypt(text.toByteArray(Charsets.UTF_8)))
  }
}
