/*
 * Builds a PosKitchenApi from the shared ApiDependencies bundle. get() pulls the bundle from its
 * provider and delegates construction to NetworkModule's providePosKitchenApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.PosKitchenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidePosKitchenApiFactory implements Factory<PosKitchenApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvidePosKitchenApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public PosKitchenApi get() {
    return providePosKitchenApi(depsProvider.get());
  }

  public static NetworkModule_ProvidePosKitchenApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvidePosKitchenApiFactory(depsProvider);
  }

  /**
   * Any caller holding an ApiDependencies can call this without the factory. A null module result
   * throws NullPointerException.
   */
  public static PosKitchenApi providePosKitchenApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePosKitchenApi(deps));
  }
}
