/*
 * Supplies the base URL string for injection by delegating to
 * AppNetworkModule.INSTANCE.provideBaseUrl and failing if that returns null.
 */
package com.pelvero.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static AppNetworkModule_ProvideBaseUrlFactory create() {
    // One stateless factory object is shared, created on first use through InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    return Preconditions.checkNotNullFromProvides(AppNetworkModule.INSTANCE.provideBaseUrl());
  }

  private static final class InstanceHolder {
    static final AppNetworkModule_ProvideBaseUrlFactory INSTANCE = new AppNetworkModule_ProvideBaseUrlFactory();
  }
}
