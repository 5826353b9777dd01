/*
 * Builds UserPreferencesDataSource objects for Dagger from two providers, one for a CoroutineScope
 * and one for a preferences DataStore. Each get() resolves both providers and passes the values to
 * newInstance, which is the one place that calls the constructor. Code that already holds both
 * values can call newInstance directly and skip the providers.
 */
package com.pelvero.core.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserPreferencesDataSource_Factory implements Factory<UserPreferencesDataSource> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private UserPreferencesDataSource_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.scopeProvider = scopeProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserPreferencesDataSource get() {
    // The scope is fetched before the data store. Both providers are asked again on every call and
    // the factory caches nothing, so whether instances are shared depends on the providers' own
    // scoping.
    return newInstance(scopeProvider.get(), dataStoreProvider.get());
  }

  public static UserPreferencesDataSource_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new UserPreferencesDataSource_Factory(scopeProvider, dataStoreProvider);
  }

  public static UserPreferencesDataSource newInstance(CoroutineScope scope,
      DataStore<Preferences> dataStore) {
    return new UserPreferencesDataSource(scope, dataStore);
  }
}
