package com.pelvero.core.network.serialization

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Instant

/**
 * Instant ↔ ISO-8601 string.
 *
 * Datas sem offset não são aceitas por `Instant.parse`, então faz fallback para
 * `LocalDateTime.parse` + `toInstant(UTC)`. A serialização usa o `Instant.toString()` nativo (com `Z`).
 */
internal object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.Instant", PrimitiveKind.STRING)

    /**
     * Output always carries Z, so offset-less input does not round-trip verbatim.
     */
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): Instant {
        val raw = decoder.decodeString()
        // Text without offset is taken as UTC wall-clock time; if both parses fail, the
        // LocalDateTime exception propagates.
        return runCatching { Instant.parse(raw) }
            .getOrElse { LocalDateTime.parse(raw).toInstant(TimeZone.UTC) }
    }
}
