/*
 * Reads and replaces a whole menu catalog for one localization id across five tables: a sync row,
 * categories, items, modifier groups and modifiers. catalog gathers all five inside one
 * transaction and returns null when the sync row is missing, so that row marks whether a stored
 * catalog exists. replaceCatalog clears every table for the localization named by the incoming
 * sync row and then inserts the new rows in the same transaction, so readers never see old and new
 * rows mixed. observeSync lets callers watch that marker row change.
 */
package com.pelvero.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MenuCatalogDao {
    /**
     * Emits again whenever the menu_sync table changes, with null while the localization has no
     * sync row.
     */
    @Query("SELECT * FROM menu_sync WHERE localization_id = :localizationId LIMIT 1")
    fun observeSync(localizationId: String): Flow<MenuSyncEntity?>

    @Query("SELECT * FROM menu_sync WHERE localization_id = :localizationId LIMIT 1")
    suspend fun sync(localizationId: String): MenuSyncEntity?

    @Query("SELECT * FROM menu_categories WHERE localization_id = :localizationId ORDER BY sort_order, name")
    suspend fun categories(localizationId: String): List<MenuCategoryEntity>

    @Query("SELECT * FROM menu_items WHERE localization_id = :localizationId ORDER BY category_id, name")
    suspend fun items(localizationId: String): List<MenuItemEntity>

    @Query("SELECT * FROM menu_modifier_groups WHERE localization_id = :localizationId ORDER BY item_id, name")
    suspend fun modifierGroups(localizationId: String): List<MenuModifierGroupEntity>

    @Query("SELECT * FROM menu_modifiers WHERE localization_id = :localizationId ORDER BY group_id, name")
    suspend fun modifiers(localizationId: String): List<MenuModifierEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSync(sync: MenuSyncEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<MenuCategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<MenuItemEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertModifierGroups(groups: List<MenuModifierGroupEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertModifiers(modifiers: List<MenuModifierEntity>)

    @Query("DELETE FROM menu_sync WHERE localization_id = :localizationId")
    suspend fun deleteSync(localizationId: String)

    @Query("DELETE FROM menu_categories WHERE localization_id = :localizationId")
    suspend fun deleteCategories(localizationId: String)

    @Query("DELETE FROM menu_items WHERE localization_id = :localizationId")
    suspend fun deleteItems(localizationId: String)

    @Query("DELETE FROM menu_modifier_groups WHERE localization_id = :localizationId")
    suspend fun deleteModifierGroups(localizationId: String)

    @Query("DELETE FROM menu_modifiers WHERE localization_id = :localizationId")
    suspend fun deleteModifiers(localizationId: String)

    @Transaction
    suspend fun catalog(localizationId: String): MenuCatalogRows? {
        // Without a sync row the other tables are not read, so any rows left there for this id
        // stay hidden.
        val sync = sync(localizationId) ?: return null
        return MenuCatalogRows(
            sync = sync,
            categories = categories(localizationId),
            items = items(localizationId),
            modifierGroups = modifierGroups(localizationId),
            modifiers = modifiers(localizationId),
        )
    }

    @Transaction
    suspend fun replaceCatalog(rows: MenuCatalogRows) {
        // The sync row decides which localization is cleared; rows of other localizations are
        // untouched.
        val localizationId = rows.sync.localizationId
        // Deleting first drops rows the new catalog no longer contains; REPLACE inserts alone
        // would only overwrite rows with matching keys.
        deleteSync(localizationId)
        deleteCategories(localizationId)
        deleteItems(localizationId)
        deleteModifierGroups(localizationId)
        deleteModifiers(localizationId)
        // Empty lists insert nothing, leaving that table empty for this id while the sync row
        // still marks the catalog as present.
        insertSync(rows.sync)
        insertCategories(rows.categories)
        insertItems(rows.items)
        insertModifierGroups(rows.modifierGroups)
        insertModifiers(rows.modifiers)
    }
}
