/*
 * Carries one localization's full menu catalog between MenuCatalogDao.catalog, which fills it in
 * one transaction, and replaceCatalog, which takes the localization id from sync.
 */
package com.pelvero.core.database.dao

import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity

data class MenuCatalogRows(
    val sync: MenuSyncEntity,
    val categories: List<MenuCategoryEntity>,
    val items: List<MenuItemEntity>,
    val modifierGroups: List<MenuModifierGroupEntity>,
    val modifiers: List<MenuModifierEntity>,
)
