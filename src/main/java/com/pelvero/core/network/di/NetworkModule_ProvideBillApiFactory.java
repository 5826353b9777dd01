/*
 * Produces a BillApi for Dagger. The ApiDependencies bundle is taken from its provider on each
 * get() and handed to NetworkModule's provideBillApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.BillApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideBillApiFactory implements Factory<BillApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideBillApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public BillApi get() {
    return provideBillApi(depsProvider.get());
  }

  public static NetworkModule_ProvideBillApiFactory create(Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideBillApiFactory(depsProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module hands back null, so callers never see a null
   * BillApi.
   */
  public static BillApi provideBillApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBillApi(deps));
  }
}
