/*
 * Builds an AppDatabase for Dagger. get() reads a Context from the provider on every call and
 * passes it to DatabaseModule.provideDatabase. A null result makes checkNotNullFromProvides throw
 * rather than return null.
 */
package com.pelvero.core.database.di;

import android.content.Context;

import com.pelvero.core.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AppDatabase from DatabaseModule with the application Context from its provider.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> ctxProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing is cached here; each call reaches the module again.
    return provideDatabase(ctxProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> ctxProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(ctxProvider);
  }

  public static AppDatabase provideDatabase(Context ctx) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(ctx));
  }
}
