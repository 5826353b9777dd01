/*
 * Creates a CashDrawersApi from the shared ApiDependencies bundle. get() pulls the bundle from its
 * provider and lets NetworkModule do the construction.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.CashDrawersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideCashDrawersApiFactory implements Factory<CashDrawersApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideCashDrawersApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public CashDrawersApi get() {
    return provideCashDrawersApi(depsProvider.get());
  }

  public static NetworkModule_ProvideCashDrawersApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideCashDrawersApiFactory(depsProvider);
  }

  /**
   * The module's return value is checked for null before it is handed out, so a null becomes an
   * immediate NullPointerException.
   */
  public static CashDrawersApi provideCashDrawersApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCashDrawersApi(deps));
  }
}
