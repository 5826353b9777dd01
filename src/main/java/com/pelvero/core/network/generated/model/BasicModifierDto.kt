/*
 * Serializable modifier record with internal name and code, whose @Contextual UUID id needs a UUID
 * serializer in the format's module.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BasicModifierDto(
    @Contextual val id: UUID,
    val internalName: String,
    val internalCode: String,
)
