package com.pelvero.core.data.repository.menu

import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.menu.MenuModifierGroup
import com.pelvero.core.network.generated.model.OrderableMenuCategoryDto
import com.pelvero.core.network.generated.model.OrderableMenuItemDto
import com.pelvero.core.network.generated.model.OrderableMenuModifierDto
import com.pelvero.core.network.generated.model.OrderableMenuModifierGroupDto
import java.math.BigDecimal

/**
 * Fallback used when an item has no price, or its price carries no currency code.
 */
private const val DEFAULT_CURRENCY_CODE = "RSD"

/**
 * displayName is preferred; internalName is used only when it is null.
 */
private fun OrderableMenuCategoryDto.toModel(): MenuCategory = MenuCategory(
    id = id,
    name = displayName ?: internalName,
    items = items.map { it.toModel() },
)

/**
 * An unpriced item keeps a null price, unlike modifiers, which fall back to zero.
 */
private fun OrderableMenuItemDto.toModel(): MenuItem = MenuItem(
    id = id,
    name = name ?: internalName,
    price = price?.let { BigDecimal.valueOf(it.amount) },
    currency = price?.currency?.code ?: DEFAULT_CURRENCY_CODE,
    modifierGroups = modifierGroups.map { it.toModel() },
)

private fun OrderableMenuModifierGroupDto.toModel(): MenuModifierGroup = MenuModifierGroup(
    id = id,
    name = displayName ?: internalName,
    minSelections = minSelections,
    maxSelections = maxSelections,
    modifiers = modifiers.map { it.toModel() },
)

private fun OrderableMenuModifierDto.toModel(): MenuModifier {
    // Sin precio, el modificador vale cero y no lleva etiqueta.
    val amount = price?.let { BigDecimal.valueOf(it.amount) } ?: BigDecimal.ZERO
    // With no price, or a price without a tax category, taxRate is zero and taxCategoryId is null.
    return MenuModifier(
        id = id,
        name = name ?: internalName,
        isDefault = isDefault,
        priceAmount = amount,
        taxCategoryId = price?.taxCategory?.id,
        taxRate = price?.taxCategory?.let { BigDecimal.valueOf(it.rate) } ?: BigDecimal.ZERO,
        priceLabel = price?.let { formatRsdAmount(BigDecimal.valueOf(it.amount)) },
    )
}
