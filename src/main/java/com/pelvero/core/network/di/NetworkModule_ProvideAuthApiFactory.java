/*
 * Turns the shared ApiDependencies bundle into an AuthApi. Each get() resolves the bundle and asks
 * NetworkModule for a new AuthApi built from it.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideAuthApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(depsProvider.get());
  }

  public static NetworkModule_ProvideAuthApiFactory create(Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideAuthApiFactory(depsProvider);
  }

  /**
   * A null returned by the module fails fast through checkNotNullFromProvides.
   */
  public static AuthApi provideAuthApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApi(deps));
  }
}
