/*
 * Supplies OrderApi instances to Dagger. The shared ApiDependencies is taken from its provider on
 * each get() and passed to NetworkModule's provideOrderApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideOrderApiFactory implements Factory<OrderApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideOrderApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public OrderApi get() {
    return provideOrderApi(depsProvider.get());
  }

  public static NetworkModule_ProvideOrderApiFactory create(Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideOrderApiFactory(depsProvider);
  }

  /**
   * If the module returns null, the NullPointerException is raised here, where the cause is clear.
   */
  public static OrderApi provideOrderApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOrderApi(deps));
  }
}
