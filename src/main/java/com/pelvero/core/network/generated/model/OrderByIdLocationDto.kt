/*
 * Holds a location's id, name and code, mapped one-to-one to serialized fields by
 * kotlinx.serialization.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because id is Contextual, the format's serializers module must supply a UUID serializer, or
 * serialization fails.
 */
@Serializable
data class OrderByIdLocationDto(
    @Contextual
    @SerialName("id")
    val id: UUID,
    @SerialName("name")
    val name: String,
    @SerialName("code")
    val code: String
)
