/*
 * Serializable transfer object for one modifier of an orderable menu item, carrying its quantity
 * bounds, display order, optional price, images and allergens.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class OrderableMenuModifierDto(
    @Contextual val id: UUID,
    val internalName: String,
    val internalCode: String,
    val name: String?,
    val isDefault: Boolean,
    val minQuantity: Int,
    val maxQuantity: Int,
    val displayOrder: Int,
    val price: OrderableMenuItemPriceDto?,
    val images: List<OrderableMenuImageDto>,
    val allergens: List<OrderableMenuAllergenDto>,
)
