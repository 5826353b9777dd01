/*
 * Assembles SessionRepositoryImpl for Dagger from three stores: TerminalCredentialsStore,
 * EmployeeSessionStore and TerminalInfoStore. create holds their providers. Each get call reads
 * every provider once, in constructor order, and newInstance passes the values to the constructor,
 * so each call results in a new repository.
 */
package com.pelvero.core.data.repository.session;

import com.pelvero.core.data.repository.auth.EmployeeSessionStore;
import com.pelvero.core.data.repository.auth.TerminalInfoStore;
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
  private final Provider<TerminalCredentialsStore> credentialsStoreProvider;

  private final Provider<EmployeeSessionStore> sessionStoreProvider;

  private final Provider<TerminalInfoStore> terminalInfoProvider;

  private SessionRepositoryImpl_Factory(Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    this.credentialsStoreProvider = credentialsStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.terminalInfoProvider = terminalInfoProvider;
  }

  @Override
  public SessionRepositoryImpl get() {
    // The three values go to the constructor by position. Because their types all differ, putting
    // them in the wrong order here would fail to compile rather than silently mixing stores.
    return newInstance(credentialsStoreProvider.get(), sessionStoreProvider.get(), terminalInfoProvider.get());
  }

  public static SessionRepositoryImpl_Factory create(
      Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    return new SessionRepositoryImpl_Factory(credentialsStoreProvider, sessionStoreProvider, terminalInfoProvider);
  }

  /**
   * Can be called directly with stores that are already built; it performs no checks of its own on
   * the arguments.
   */
  public static SessionRepositoryImpl newInstance(TerminalCredentialsStore credentialsStore,
      EmployeeSessionStore sessionStore, TerminalInfoStore terminalInfo) {
    return new SessionRepositoryImpl(credentialsStore, sessionStore, terminalInfo);
  }
}
