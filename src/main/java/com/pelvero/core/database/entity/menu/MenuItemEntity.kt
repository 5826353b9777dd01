/*
 * Room row for one menu item, keyed by localization plus id and indexed on categoryId so a
 * category's items can be queried directly.
 */
package com.pelvero.core.database.entity.menu

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "menu_items",
    primaryKeys = ["localizationId", "id"],
    indices = [Index("localizationId"), Index("categoryId")],
)
data class MenuItemEntity(
    val localizationId: String,
    val categoryId: String,
    val id: String,
    val name: String,
    val price: String?,
    val currency: String,
    val sortIndex: Int,
)
