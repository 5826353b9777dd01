/*
 * Produces TerminalCredentialsStore objects for Dagger from a CoroutineScope and a DataStore of
 * TerminalCredentials. create() wraps the two providers, get() resolves them in that order, and
 * newInstance forwards the values unchanged to the store's constructor.
 */
package com.pelvero.core.datastore.credentials;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TerminalCredentialsStore_Factory implements Factory<TerminalCredentialsStore> {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * This provider yields the typed DataStore the store persists credentials through. It becomes
   * the constructor's second argument, named persistence.
   */
  private final Provider<DataStore<TerminalCredentials>> persistenceProvider;

  private TerminalCredentialsStore_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<TerminalCredentials>> persistenceProvider) {
    this.scopeProvider = scopeProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public TerminalCredentialsStore get() {
    // Every call builds a new store and does not reuse an earlier one.
    return newInstance(scopeProvider.get(), persistenceProvider.get());
  }

  public static TerminalCredentialsStore_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<DataStore<TerminalCredentials>> persistenceProvider) {
    return new TerminalCredentialsStore_Factory(scopeProvider, persistenceProvider);
  }

  public static TerminalCredentialsStore newInstance(CoroutineScope scope,
      DataStore<TerminalCredentials> persistence) {
    return new TerminalCredentialsStore(scope, persistence);
  }
}
