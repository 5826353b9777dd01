/*
 * Produces ThemeRepositoryImpl for Dagger from one UserPreferencesDataSource provider. create
 * wraps the provider, and each get reads it once and passes the value through newInstance,
 * creating a new repository per call.
 */
package com.pelvero.core.data.repository.theme;

import com.pelvero.core.datastore.UserPreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeRepositoryImpl_Factory implements Factory<ThemeRepositoryImpl> {
  private final Provider<UserPreferencesDataSource> preferencesProvider;

  private ThemeRepositoryImpl_Factory(Provider<UserPreferencesDataSource> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ThemeRepositoryImpl get() {
    // The provider is asked on every call, not once when the factory is created.
    return newInstance(preferencesProvider.get());
  }

  public static ThemeRepositoryImpl_Factory create(
      Provider<UserPreferencesDataSource> preferencesProvider) {
    return new ThemeRepositoryImpl_Factory(preferencesProvider);
  }

  public static ThemeRepositoryImpl newInstance(UserPreferencesDataSource preferences) {
    return new ThemeRepositoryImpl(preferences);
  }
}
