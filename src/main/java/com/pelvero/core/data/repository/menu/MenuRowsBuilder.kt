/*
 * Flattens a menu tree of categories, items, modifier groups and modifiers into four flat entity
 * lists, all tagged with the builder's localization id. Each addCategory call walks one category
 * depth-first and appends one row per node. Each row carries its parent's id and its position
 * among its siblings as sortIndex. Rows pile up across calls, so the caller reads the lists after
 * every category has been added.
 */
package com.pelvero.core.data.repository.menu

import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.menu.MenuModifierGroup

internal class MenuRowsBuilder(private val localizationId: String) {
    /**
     * These lists are filled only through addCategory and are never cleared, so reusing a builder
     * keeps earlier rows.
     */
    val categories = mutableListOf<MenuCategoryEntity>()
    val items = mutableListOf<MenuItemEntity>()
    val modifierGroups = mutableListOf<MenuModifierGroupEntity>()
    val modifiers = mutableListOf<MenuModifierEntity>()

    fun addCategory(sortIndex: Int, category: MenuCategory) {
        categories +=
            MenuCategoryEntity(localizationId, category.id.toString(), category.name, sortIndex)
        // Item sortIndex restarts at 0 in each category: items A and B get 0 and 1 whatever
        // sortIndex the category itself was given.
        category.items.forEachIndexed { index, item ->
            addItem(category.id.toString(), index, item)
        }
    }

    private fun addItem(categoryId: String, sortIndex: Int, item: MenuItem) {
        items +=
            MenuItemEntity(
                localizationId,
                categoryId,
                item.id.toString(),
                item.name,
                item.price?.toPlainString(),
                item.currency,
                sortIndex,
            )
        // Modifier groups point back to the item's id, not the category's, so the category is
        // reachable only through the item row.
        item.modifierGroups.forEachIndexed { index, group ->
            addModifierGroup(item.id.toString(), index, group)
        }
    }

    private fun addModifierGroup(itemId: String, sortIndex: Int, group: MenuModifierGroup) {
        modifierGroups +=
            MenuModifierGroupEntity(
                localizationId,
                group.id.toString(),
                itemId,
                group.name,
                group.minSelections,
                group.maxSelections,
                sortIndex,
            )
        group.modifiers.forEachIndexed { index, modifier ->
            addModifier(group.id.toString(), index, modifier)
        }
    }

    private fun addModifier(groupId: String, sortIndex: Int, modifier: MenuModifier) {
        // toPlainString keeps BigDecimal amounts out of exponent form, so 1E+2 is stored as "100";
        // a null taxCategoryId stays null.
        modifiers +=
            MenuModifierEntity(
                localizationId,
                groupId,
                modifier.id.toString(),
                modifier.name,
                modifier.isDefault,
                modifier.unitPrice.toPlainString(),
                modifier.taxCategoryId?.toString(),
                modifier.taxRate.toPlainString(),
                modifier.priceLabel,
                sortIndex,
            )
    }
}
