/*
 * Serializable request body pairing a modifier UUID with a name snapshot and a Double quantity;
 * the UUID needs a serializer registered in the format's SerializersModule.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class AddOrderItemModifierRequest(
    @Contextual val modifierId: UUID,
    val snapshotName: String,
    val quantity: Double,
)
