/*
 * Room row for a modifier group tied to a menu item through the indexed itemId, carrying min and
 * max selection counts under a per-localization key.
 */
package com.pelvero.core.database.entity.menu

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "menu_modifier_groups",
    primaryKeys = ["localizationId", "id"],
    indices = [Index("localizationId"), Index("itemId")],
)
data class MenuModifierGroupEntity(
    val localizationId: String,
    val id: String,
    val itemId: String,
    val name: String,
    val minSelections: Int,
    val maxSelections: Int,
    val sortIndex: Int,
)
