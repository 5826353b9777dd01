/*
 * Hilt wiring in the app-wide singleton component: builds one Room database from the application
 * context and hands out its order, menu catalog and table DAOs, all backed by that one instance.
 */
package com.pelvero.core.database.di

import android.content.Context
import androidx.room.Room
import com.pelvero.core.database.AppDatabase
import com.pelvero.core.database.dao.MenuCatalogDao
import com.pelvero.core.database.dao.OrderDao
import com.pelvero.core.database.dao.TableDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext ctx: Context): AppDatabase =
        // Without a matching migration, Room drops and recreates all tables.
        Room.databaseBuilder(ctx, AppDatabase::class.java, "pelvero.db")
            .fallbackToDestructiveMigration(true)
            .build()

    /**
     * Unscoped, so Hilt calls these on each injection, but every call reads from the single shared
     * database.
     */
    @Provides fun provideOrderDao(db: AppDatabase): OrderDao = db.orderDao()
    @Provides fun provideMenuCatalogDao(db: AppDatabase): MenuCatalogDao = db.menuCatalogDao()
    @Provides fun provideTableDao(db: AppDatabase): TableDao = db.tableDao()
}
