/*
 * Declares the Room database for orders, dining tables and the localized menu catalog, and gives
 * callers one DAO accessor for each of these areas.
 */
package com.pelvero.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelvero.core.database.dao.MenuCatalogDao
import com.pelvero.core.database.dao.OrderDao
import com.pelvero.core.database.dao.TableDao
import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuItemEntity
import com.pelvero.core.database.entity.menu.MenuModifierEntity
import com.pelvero.core.database.entity.menu.MenuModifierGroupEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity
import com.pelvero.core.database.entity.order.OrderEntity
import com.pelvero.core.database.entity.table.TableEntity

/**
 * Changing any listed entity's columns needs a higher version and a migration, or Room rejects an
 * existing database whose schema no longer matches.
 */
@Database(
    entities = [
        OrderEntity::class,
        TableEntity::class,
        MenuCategoryEntity::class,
        MenuItemEntity::class,
        MenuModifierGroupEntity::class,
        MenuModifierEntity::class,
        MenuSyncEntity::class,
    ],
    version = 3,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Abstract accessors are implemented by Room.
     */
    abstract fun orderDao(): OrderDao
    abstract fun menuCatalogDao(): MenuCatalogDao
    abstract fun tableDao(): TableDao
}
