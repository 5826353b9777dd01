/*
 * Creates a MenuApi from the ApiDependencies bundle. Each get() resolves the bundle and calls
 * NetworkModule's provideMenuApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.MenuApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideMenuApiFactory implements Factory<MenuApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideMenuApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public MenuApi get() {
    return provideMenuApi(depsProvider.get());
  }

  public static NetworkModule_ProvideMenuApiFactory create(Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideMenuApiFactory(depsProvider);
  }

  /**
   * The module result passes through checkNotNullFromProvides, so a null throws
   * NullPointerException at once.
   */
  public static MenuApi provideMenuApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMenuApi(deps));
  }
}
