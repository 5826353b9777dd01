/*
 * Converts a fetched category tree into the database row set for one localization, and turns
 * persisted rows back into the domain tree. Writing feeds each category through a row builder and
 * adds a sync record. Reading groups child rows by their parent id, then nests them under each
 * category.
 */
package com.pelvero.core.data.repository.menu

import com.pelvero.core.database.dao.MenuCatalogRows
import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity
import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.menu.MenuModifierGroup
import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/** Mapeo fetch → filas locales. */
internal fun List<MenuCategory>.toRows(
    localizationId: UUID,
    fetchedAtUtc: Instant,
    menuVersion: String?,
): MenuCatalogRows {
    // The builder gets the localization id as a string, matching the string ids used by the stored
    // rows.
    val b = MenuRowsBuilder(localizationId.toString())
    // Each category is passed with its list position ci, so the fetched order can be carried into
    // the rows.
    forEachIndexed { ci, cat -> b.addCategory(ci, cat) }
    // The sync record holds the fetch time and version next to the rows; menuVersion may be null.
    return MenuCatalogRows(
        MenuSyncEntity(localizationId.toString(), fetchedAtUtc, menuVersion),
        b.categories,
        b.items,
        b.modifierGroups,
        b.modifiers,
    )
}

/** Entidades locales → árbol de dominio con su orden persistido. */
internal fun buildCatalogTree(
    categories: List<MenuCategoryEntity>,
    items: List<MenuItemEntity>,
    modifierGroups: List<MenuModifierGroupEntity>,
    modifiers: List<MenuModifierEntity>,
): List<MenuCategory> {
    // Children are indexed by parent id once. groupBy keeps input order within each group, so the
    // output order follows the order of the given lists.
    val itemsByCategory = items.groupBy { it.categoryId }
    val groupsByItem = modifierGroups.groupBy { it.itemId }
    val modifiersByGroup = modifiers.groupBy { it.groupId }
    // A category with no items gets an empty list. Items, groups or modifiers whose parent id
    // matches no row are dropped. A malformed id makes UUID.fromString throw.
    return categories.map { c ->
        MenuCategory(
            id = UUID.fromString(c.id),
            name = c.name,
            items = itemsByCategory[c.id].orEmpty().map { itm ->
                itm.toModel(groupsByItem, modifiersByGroup)
            },
        )
    }
}

/**
 * price is nullable text; text that is not a number makes BigDecimal throw NumberFormatException.
 */
private fun MenuItemEntity.toModel(
    groupsByItem: Map<String, List<MenuModifierGroupEntity>>,
    modifiersByGroup: Map<String, List<MenuModifierEntity>>,
): MenuItem = MenuItem(
    id = UUID.fromString(id),
    name = name,
    price = price?.let { BigDecimal(it) },
    currency = currency,
    modifierGroups = groupsByItem[id].orEmpty().map { g ->
        MenuModifierGroup(
            id = UUID.fromString(g.id),
            name = g.name,
            minSelections = g.minSelections,
            maxSelections = g.maxSelections,
            modifiers = modifiersByGroup[g.id].orEmpty().map { it.toModel() },
        )
    },
)

/**
 * unitPrice and taxRate must parse as decimals, but taxCategoryId may be null.
 */
private fun MenuModifierEntity.toModel(): MenuModifier = MenuModifier(
    id = UUID.fromString(id),
    name = name,
    isDefault = isDefault,
    unitPrice = BigDecimal(unitPrice),
    taxCategoryId = taxCategoryId?.let { UUID.fromString(it) },
    taxRate = BigDecimal(taxRate),
    priceLabel = priceLabel,
)
