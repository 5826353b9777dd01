/*
 * Supplies TableDao for Dagger. get takes an AppDatabase from the provider and passes it to the
 * static provideTableDao, which delegates to the DatabaseModule INSTANCE.
 */
package com.pelvero.core.database.di;

import com.pelvero.core.database.AppDatabase;
import com.pelvero.core.database.dao.TableDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideTableDaoFactory implements Factory<TableDao> {
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideTableDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TableDao get() {
    return provideTableDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTableDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideTableDaoFactory(dbProvider);
  }

  public static TableDao provideTableDao(AppDatabase db) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException instead of handing the null out.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTableDao(db));
  }
}
