/*
 * Short catalog item view made of a UUID and two strings.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both strings are non-null and have no defaults, so decoding throws when either key is missing.
 */
@Serializable
data class BasicCatalogItemDto(
    @Contextual @SerialName(value = "id") val id: java.util.UUID,
    @SerialName(value = "internalName") val internalName: String,
    @SerialName(value = "code") val code: String
)
