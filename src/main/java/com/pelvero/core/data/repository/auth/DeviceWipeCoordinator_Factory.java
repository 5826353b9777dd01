/*
 * Creates DeviceWipeCoordinator instances for Dagger from a Preferences DataStore, a
 * LocalCacheWiper and the LanguageRepository. create() captures the three providers, which are
 * resolved only when get() runs and are then forwarded to newInstance in constructor order.
 */
package com.pelvero.core.data.repository.auth;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.pelvero.core.data.repository.language.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceWipeCoordinator_Factory implements Factory<DeviceWipeCoordinator> {
  /**
   * Supplies the androidx DataStore of Preferences that is handed to the coordinator; the
   * coordinator receives the store object itself, not a snapshot of its values.
   */
  private final Provider<DataStore<Preferences>> preferencesProvider;

  private final Provider<LocalCacheWiper> localCacheWiperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private DeviceWipeCoordinator_Factory(Provider<DataStore<Preferences>> preferencesProvider,
      Provider<LocalCacheWiper> localCacheWiperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.localCacheWiperProvider = localCacheWiperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public DeviceWipeCoordinator get() {
    // Each get() call builds a new coordinator; any sharing of the preferences store or the wiper
    // comes from how those bindings are scoped.
    return newInstance(preferencesProvider.get(), localCacheWiperProvider.get(), languageRepositoryProvider.get());
  }

  public static DeviceWipeCoordinator_Factory create(
      Provider<DataStore<Preferences>> preferencesProvider,
      Provider<LocalCacheWiper> localCacheWiperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new DeviceWipeCoordinator_Factory(preferencesProvider, localCacheWiperProvider, languageRepositoryProvider);
  }

  public static DeviceWipeCoordinator newInstance(DataStore<Preferences> preferences,
      LocalCacheWiper localCacheWiper, LanguageRepository languageRepository) {
    return new DeviceWipeCoordinator(preferences, localCacheWiper, languageRepository);
  }
}
