/*
 * Describes one orderable menu item for kotlinx serialization, with its unit, routing group,
 * price, images, tags, allergens and modifier groups held as nested DTOs.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class OrderableMenuItemDto(
    @Contextual val id: UUID,
    val internalName: String,
    val code: String,
    @Contextual val type: CatalogItemType,
    val unitOfMeasure: OrderableMenuUnitOfMeasureDto,
    val routingGroup: OrderableMenuRoutingGroupDto?,
    val displayOrder: Int,
    val name: String?,
    val description: String?,
    val content: String?,
    val price: OrderableMenuItemPriceDto?,
    val images: List<OrderableMenuImageDto>,
    val tags: List<OrderableMenuTagDto>,
    val allergens: List<OrderableMenuAllergenDto>,
    val modifierGroups: List<OrderableMenuModifierGroupDto>
)
