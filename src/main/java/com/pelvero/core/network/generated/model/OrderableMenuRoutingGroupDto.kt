/*
 * Carries a menu routing group's id, internal name and internal code as decoded from JSON.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three properties are non-null, and id relies on a contextual UUID serializer.
 */
@Serializable
data class OrderableMenuRoutingGroupDto(
    @SerialName(value = "id") @Contextual val id: UUID,
    @SerialName(value = "internalName") val internalName: String,
    @SerialName(value = "internalCode") val internalCode: String
)
