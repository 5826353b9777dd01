/*
 * Builds PrinterSettingsStore objects for Dagger from three providers: a CoroutineScope, a
 * preferences DataStore and a PrinterDefaults object. get() resolves them in that order and
 * newInstance passes them positionally to the constructor. Constructor argument order must match
 * the order the providers are resolved in.
 */
package com.pelvero.core.datastore.printer;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PrinterSettingsStore_Factory implements Factory<PrinterSettingsStore> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  /**
   * This provider yields the PrinterDefaults object handed to the store as its third constructor
   * argument.
   */
  private final Provider<PrinterDefaults> defaultsProvider;

  private PrinterSettingsStore_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<PrinterDefaults> defaultsProvider) {
    this.scopeProvider = scopeProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public PrinterSettingsStore get() {
    // All three providers are queried again on each call, so one factory can hand out several
    // stores unless it is scoped elsewhere in the graph.
    return newInstance(scopeProvider.get(), dataStoreProvider.get(), defaultsProvider.get());
  }

  public static PrinterSettingsStore_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<PrinterDefaults> defaultsProvider) {
    return new PrinterSettingsStore_Factory(scopeProvider, dataStoreProvider, defaultsProvider);
  }

  public static PrinterSettingsStore newInstance(CoroutineScope scope,
      DataStore<Preferences> dataStore, PrinterDefaults defaults) {
    return new PrinterSettingsStore(scope, dataStore, defaults);
  }
}
