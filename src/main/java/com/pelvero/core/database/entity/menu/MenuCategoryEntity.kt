/*
 * Room row for one menu category; the composite key lets the same category id exist once per
 * localization.
 */
package com.pelvero.core.database.entity.menu

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "menu_categories",
    primaryKeys = ["localizationId", "id"],
    indices = [Index("localizationId")],
)
data class MenuCategoryEntity(
    val localizationId: String,
    val id: String,
    val name: String,
    val sortIndex: Int,
)
