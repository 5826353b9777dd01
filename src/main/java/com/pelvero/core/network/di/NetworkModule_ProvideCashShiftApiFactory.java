/*
 * Yields a CashShiftApi for Dagger. Each get() fetches the ApiDependencies bundle and forwards it
 * to NetworkModule's provideCashShiftApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.CashShiftApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideCashShiftApiFactory implements Factory<CashShiftApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideCashShiftApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public CashShiftApi get() {
    return provideCashShiftApi(depsProvider.get());
  }

  public static NetworkModule_ProvideCashShiftApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideCashShiftApiFactory(depsProvider);
  }

  /**
   * A null produced by the module is rejected here with a NullPointerException and never reaches
   * callers.
   */
  public static CashShiftApi provideCashShiftApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCashShiftApi(deps));
  }
}
