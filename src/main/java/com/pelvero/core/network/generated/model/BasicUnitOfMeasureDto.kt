/*
 * Serializable unit of measure pairing a UUID id, read through a contextual serializer, with a
 * required non-null code.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BasicUnitOfMeasureDto(
    @SerialName("id")
    @Contextual
    public val id: UUID,
    @SerialName("code")
    public val code: String
)
