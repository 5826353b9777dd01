/*
 * Builds an AttendanceApi for Dagger from the shared ApiDependencies bundle. get() resolves the
 * bundle from its provider and forwards it to NetworkModule's provideAttendanceApi.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.network.generated.api.AttendanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideAttendanceApiFactory implements Factory<AttendanceApi> {
  private final Provider<ApiDependencies> depsProvider;

  private NetworkModule_ProvideAttendanceApiFactory(Provider<ApiDependencies> depsProvider) {
    this.depsProvider = depsProvider;
  }

  @Override
  public AttendanceApi get() {
    return provideAttendanceApi(depsProvider.get());
  }

  public static NetworkModule_ProvideAttendanceApiFactory create(
      Provider<ApiDependencies> depsProvider) {
    return new NetworkModule_ProvideAttendanceApiFactory(depsProvider);
  }

  /**
   * The result is null-checked, so a null from the module surfaces as a NullPointerException here.
   */
  public static AttendanceApi provideAttendanceApi(ApiDependencies deps) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAttendanceApi(deps));
  }
}
