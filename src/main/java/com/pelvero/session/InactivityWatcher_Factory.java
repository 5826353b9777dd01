/*
 * Builds InactivityWatcher objects for Dagger from providers of a coroutine scope, the session and
 * auth repositories, and an AppClock. create stores the four providers, get resolves each one and
 * hands the values to newInstance, and newInstance calls the constructor. newInstance can be used
 * directly when the dependencies are already at hand.
 */
package com.pelvero.session;

import com.pelvero.core.common.time.AppClock;
import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class InactivityWatcher_Factory implements Factory<InactivityWatcher> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AppClock> clockProvider;

  private InactivityWatcher_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<AppClock> clockProvider) {
    this.scopeProvider = scopeProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public InactivityWatcher get() {
    // Each call resolves all four providers again and builds a new watcher, so the scope it
    // receives is whatever the scope provider returns at that moment.
    return newInstance(scopeProvider.get(), sessionRepositoryProvider.get(), authRepositoryProvider.get(), clockProvider.get());
  }

  public static InactivityWatcher_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<AppClock> clockProvider) {
    return new InactivityWatcher_Factory(scopeProvider, sessionRepositoryProvider, authRepositoryProvider, clockProvider);
  }

  public static InactivityWatcher newInstance(CoroutineScope scope, SessionRepository sessionRepository,
      AuthRepository authRepository, AppClock clock) {
    // Arguments follow the constructor's order: scope, session repository, auth repository, then
    // clock.
    return new InactivityWatcher(scope, sessionRepository, authRepository, clock);
  }
}
