/*
 * Holds one modifier group of an orderable menu as decoded from JSON, nesting its modifiers as a
 * list; the @Contextual id needs a UUID serializer registered in the Json's serializers module.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only displayName accepts a JSON null; the selection bounds and display order decode as plain
 * Ints.
 */
@Serializable
data class OrderableMenuModifierGroupDto(
    @SerialName(value = "id") @Contextual val id: UUID,
    @SerialName(value = "internalName") val internalName: String,
    @SerialName(value = "displayName") val displayName: String?,
    @SerialName(value = "displayOrder") val displayOrder: Int,
    @SerialName(value = "minSelections") val minSelections: Int,
    @SerialName(value = "maxSelections") val maxSelections: Int,
    @SerialName(value = "modifiers") val modifiers: List<OrderableMenuModifierDto>
)
