/*
 * Builds PairingViewModel instances for dependency injection from an AuthRepository provider and
 * an UnpairReasonStore provider. create() stores the two providers, and each get() asks both for a
 * value and hands them to newInstance, which calls the constructor directly.
 */
package com.pelvero.feature.auth.pairing;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.auth.UnpairReasonStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PairingViewModel_Factory implements Factory<PairingViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UnpairReasonStore> unpairReasonStoreProvider;

  private PairingViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<UnpairReasonStore> unpairReasonStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.unpairReasonStoreProvider = unpairReasonStoreProvider;
  }

  @Override
  public PairingViewModel get() {
    // The providers are read on every call, not at construction, so each get() yields a new view
    // model built from whatever the providers return at that moment.
    return newInstance(authRepositoryProvider.get(), unpairReasonStoreProvider.get());
  }

  public static PairingViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UnpairReasonStore> unpairReasonStoreProvider) {
    return new PairingViewModel_Factory(authRepositoryProvider, unpairReasonStoreProvider);
  }

  public static PairingViewModel newInstance(AuthRepository authRepository,
      UnpairReasonStore unpairReasonStore) {
    return new PairingViewModel(authRepository, unpairReasonStore);
  }
}
