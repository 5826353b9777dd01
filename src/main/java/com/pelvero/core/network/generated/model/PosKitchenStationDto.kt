/*
 * Serializable station record; its @Contextual UUID needs a serializer registered in the Json
 * module.
 */
package com.pelvero.core.network.generated.model

@kotlinx.serialization.Serializable
data class PosKitchenStationDto(
    @kotlinx.serialization.Contextual
    val id: java.util.UUID,
    val internalName: String,
    val internalCode: String,
    val displayOrder: Int,
)
