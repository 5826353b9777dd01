/*
 * Room row for one modifier option; because the key includes groupId, the same option id can
 * repeat across groups and localizations without colliding, and the groupId index speeds per-group
 * lookups.
 */
package com.pelvero.core.database.entity.menu

import androidx.room.Entity
import androidx.room.Index

/**
 * A single modifier option belonging to a modifier group.
 */
@Entity(
    tableName = "menu_modifiers",
    primaryKeys = ["localizationId", "groupId", "id"],
    indices = [Index("localizationId"), Index("groupId")],
)
data class MenuModifierEntity(
    val localizationId: String,
    val groupId: String,
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val unitPrice: String,
    val taxCategoryId: String?,
    val taxRate: String,
    val priceLabel: String?,
    val sortIndex: Int,
)
