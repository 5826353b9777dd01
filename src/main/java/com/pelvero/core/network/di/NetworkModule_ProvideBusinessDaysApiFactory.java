/*
 * Supplies BusinessDaysApi instances for Dagger. On each get() it resolves the shared
 * ApiDependencies and passes it to NetworkModule's provideBusinessDaysApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.BusinessDaysApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideBusinessDaysApiFactory implements Factory<BusinessDaysApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideBusinessDaysApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public BusinessDaysApi get() {
    return provideBusinessDaysApi(depsProvider.get());
  }

  public static NetworkModule_ProvideBusinessDaysApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideBusinessDaysApiFactory(depsProvider);
  }

  /**
   * Callers that already hold an ApiDependencies can use this directly. A null from the module
   * raises NullPointerException.
   */
  public static BusinessDaysApi provideBusinessDaysApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBusinessDaysApi(deps));
  }
}
