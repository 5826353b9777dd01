/*
 * Builds a second AuthApi that, unlike the plain AuthApi factory, also receives the
 * TerminalCredentialsStore alongside the shared ApiDependencies. Both inputs are resolved on each
 * get() and passed to NetworkModule's provideDeviceBearerAuthApi. Because this factory and the
 * plain one produce the same AuthApi type, the two results can differ only through what
 * NetworkModule does with the credentials store.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;
import com.pelvero.core.network.generated.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideDeviceBearerAuthApiFactory implements Factory<AuthApi> {
  private final Provider<ApiDependencies> depsProvider;

  private final Provider<TerminalCredentialsStore> credentialsStoreProvider;

  private NetworkModule_ProvideDeviceBearerAuthApiFactory(
      Provider<ApiDependencies> depsProvider,
      Provider<TerminalCredentialsStore> credentialsStoreProvider) {
    this.depsProvider = depsProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
  }

  @Override
  public AuthApi get() {
    // Both providers are called on every get(), so a new bundle or store from either one is picked
    // up each time.
    return provideDeviceBearerAuthApi(depsProvider.get(), credentialsStoreProvider.get());
  }

  public static NetworkModule_ProvideDeviceBearerAuthApiFactory create(
      Provider<ApiDependencies> depsProvider,
      Provider<TerminalCredentialsStore> credentialsStoreProvider) {
    return new NetworkModule_ProvideDeviceBearerAuthApiFactory(depsProvider, credentialsStoreProvider);
  }

  /**
   * Order matters: deps comes first, then the store. A null result throws NullPointerException
   * through checkNotNullFromProvides.
   */
  public static AuthApi provideDeviceBearerAuthApi(ApiDependencies deps,
      TerminalCredentialsStore credentialsStore) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeviceBearerAuthApi(deps, credentialsStore));
  }
}
