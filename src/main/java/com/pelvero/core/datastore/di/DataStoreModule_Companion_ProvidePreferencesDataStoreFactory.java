/*
 * Adapts DataStoreModule.Companion.providePreferencesDataStore to Dagger's Factory interface. The
 * adapter holds a Context provider and resolves it on each get() before delegating to the module
 * method.
 */
package com.pelvero.core.datastore.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_Companion_ProvidePreferencesDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> ctxProvider;

  private DataStoreModule_Companion_ProvidePreferencesDataStoreFactory(Provider<Context> ctxProvider
      ) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is fetched fresh on each call and the factory caches no DataStore, so repeated
    // get() calls reach the module method each time.
    return providePreferencesDataStore(ctxProvider.get());
  }

  public static DataStoreModule_Companion_ProvidePreferencesDataStoreFactory create(
      Provider<Context> ctxProvider) {
    return new DataStoreModule_Companion_ProvidePreferencesDataStoreFactory(ctxProvider);
  }

  public static DataStore<Preferences> providePreferencesDataStore(Context ctx) {
    // A null return from the module method is turned into a NullPointerException here instead of
    // being passed on.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.Companion.providePreferencesDataStore(ctx));
  }
}
