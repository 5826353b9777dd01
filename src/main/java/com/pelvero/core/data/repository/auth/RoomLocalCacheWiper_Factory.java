/*
 * Builds RoomLocalCacheWiper objects for Dagger around the AppDatabase taken from its provider.
 * create() only records the provider, and the database is fetched on each get(). newInstance lets
 * callers pass a database directly.
 */
package com.pelvero.core.data.repository.auth;

import com.pelvero.core.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomLocalCacheWiper_Factory implements Factory<RoomLocalCacheWiper> {
  private final Provider<AppDatabase> databaseProvider;

  private RoomLocalCacheWiper_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomLocalCacheWiper get() {
    return newInstance(databaseProvider.get());
  }

  public static RoomLocalCacheWiper_Factory create(Provider<AppDatabase> databaseProvider) {
    return new RoomLocalCacheWiper_Factory(databaseProvider);
  }

  public static RoomLocalCacheWiper newInstance(AppDatabase database) {
    return new RoomLocalCacheWiper(database);
  }
}
