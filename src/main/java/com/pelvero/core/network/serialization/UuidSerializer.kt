/*
 * Maps java.util.UUID to and from its text form for kotlinx.serialization, so UUID fields travel
 * as plain JSON strings.
 */
package com.pelvero.core.network.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.UUID

/** `java.util.UUID` ↔ string. O Kotlinx serialization não embute serializer de UUID. */
internal object UuidSerializer : KSerializer<UUID> {

    /**
     * A STRING primitive descriptor makes formats write the UUID as a single string value, not an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.util.UUID", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())

    /**
     * UUID.fromString throws on malformed text, so a bad value fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
}
