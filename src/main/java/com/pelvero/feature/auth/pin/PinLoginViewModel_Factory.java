/*
 * Builds PinLoginViewModel instances for dependency injection from three providers:
 * AuthRepository, EmployeeSessionStore and TerminalInfoStore. create() stores the providers, and
 * get() draws one value from each and passes them to newInstance, which calls the constructor in
 * that same order.
 */
package com.pelvero.feature.auth.pin;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.auth.EmployeeSessionStore;
import com.pelvero.core.data.repository.auth.TerminalInfoStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinLoginViewModel_Factory implements Factory<PinLoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EmployeeSessionStore> sessionStoreProvider;

  private final Provider<TerminalInfoStore> terminalInfoProvider;

  private PinLoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.terminalInfoProvider = terminalInfoProvider;
  }

  @Override
  public PinLoginViewModel get() {
    // Each call reads all three providers anew and builds a new view model; the argument order
    // must match the constructor: repository, then session store, then terminal info.
    return newInstance(authRepositoryProvider.get(), sessionStoreProvider.get(), terminalInfoProvider.get());
  }

  public static PinLoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    return new PinLoginViewModel_Factory(authRepositoryProvider, sessionStoreProvider, terminalInfoProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without going
   * through providers.
   */
  public static PinLoginViewModel newInstance(AuthRepository authRepository,
      EmployeeSessionStore sessionStore, TerminalInfoStore terminalInfoStore) {
    return new PinLoginViewModel(authRepository, sessionStore, terminalInfoStore);
  }
}
