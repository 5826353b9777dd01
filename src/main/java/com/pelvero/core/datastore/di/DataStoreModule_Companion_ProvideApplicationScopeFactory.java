/*
 * Exposes DataStoreModule.Companion.provideApplicationScope to Dagger as a Factory of
 * CoroutineScope. The factory has no fields, so create() hands back one shared instance.
 */
package com.pelvero.core.datastore.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class DataStoreModule_Companion_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static DataStoreModule_Companion_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields a null scope.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.Companion.provideApplicationScope());
  }

  /**
   * The JVM initialises the holder on first access, which makes creation of the single factory
   * lazy and thread-safe.
   */
  private static final class InstanceHolder {
    static final DataStoreModule_Companion_ProvideApplicationScopeFactory INSTANCE = new DataStoreModule_Companion_ProvideApplicationScopeFactory();
  }
}
