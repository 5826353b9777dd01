/*
 * Supplies MenuCatalogDao for Dagger by taking an AppDatabase from its provider and calling
 * provideMenuCatalogDao on the DatabaseModule INSTANCE. create is the only way to build the
 * factory.
 */
package com.pelvero.core.database.di;

import com.pelvero.core.database.AppDatabase;
import com.pelvero.core.database.dao.MenuCatalogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideMenuCatalogDaoFactory implements Factory<MenuCatalogDao> {
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideMenuCatalogDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MenuCatalogDao get() {
    return provideMenuCatalogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMenuCatalogDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideMenuCatalogDaoFactory(dbProvider);
  }

  public static MenuCatalogDao provideMenuCatalogDao(AppDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null DAO fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMenuCatalogDao(db));
  }
}
