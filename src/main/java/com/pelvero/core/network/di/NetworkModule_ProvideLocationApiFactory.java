/*
 * Produces a LocationApi for Dagger from the shared ApiDependencies. get() resolves the bundle and
 * hands it to NetworkModule's provideLocationApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideLocationApiFactory implements Factory<LocationApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideLocationApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public LocationApi get() {
    return provideLocationApi(depsProvider.get());
  }

  public static NetworkModule_ProvideLocationApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideLocationApiFactory(depsProvider);
  }

  /**
   * A null LocationApi from the module is turned into a NullPointerException here instead of being
   * returned to callers.
   */
  public static LocationApi provideLocationApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLocationApi(deps));
  }
}
