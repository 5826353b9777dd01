/*
 * Serializable tax category whose UUID id needs a contextual serializer registered at runtime;
 * name is required, code may be null.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BasicTaxCategoryDto(
    @SerialName("id")
    @Contextual
    public val id: UUID,
    @SerialName("name")
    public val name: String,
    @SerialName("code")
    public val code: String?
)
