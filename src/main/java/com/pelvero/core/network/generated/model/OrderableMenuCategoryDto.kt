/*
 * Carries one menu category, with its nested image and item lists, as a kotlinx.serialization DTO;
 * both UUID fields are Contextual, so decoding needs a UUID serializer registered in the
 * serializers module.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding requires every key, even the nullable ones, unless
 * the Json configuration treats missing nullable fields as null.
 */
@Serializable
data class OrderableMenuCategoryDto(
    @Contextual
    @SerialName(value = "id")
    val id: UUID,
    @Contextual
    @SerialName(value = "parentCategoryId")
    val parentCategoryId: UUID?,
    @SerialName(value = "internalName")
    val internalName: String,
    @SerialName(value = "displayOrder")
    val displayOrder: Int,
    @SerialName(value = "displayName")
    val displayName: String?,
    @SerialName(value = "description")
    val description: String?,
    @SerialName(value = "images")
    val images: List<OrderableMenuImageDto>,
    @SerialName(value = "items")
    val items: List<OrderableMenuItemDto>
)
