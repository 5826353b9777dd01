/*
 * Serializable location record; its @Contextual UUID id only resolves if the format's serializers
 * module supplies a UUID serializer.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BasicLocationDto(
    @Contextual val id: UUID,
    val name: String,
    val code: String,
)
