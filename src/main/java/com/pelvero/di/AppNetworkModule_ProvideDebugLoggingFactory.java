/*
 * Exposes the module's debug-logging flag to Dagger as a Boolean; get() boxes the primitive that
 * provideDebugLogging reads from AppNetworkModule.INSTANCE.
 */
package com.pelvero.di;

import dagger.internal.Factory;

public final class AppNetworkModule_ProvideDebugLoggingFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideDebugLogging();
  }

  public static AppNetworkModule_ProvideDebugLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No null check is applied here because the value is returned as a primitive boolean.
   */
  public static boolean provideDebugLogging() {
    return AppNetworkModule.INSTANCE.provideDebugLogging();
  }

  private static final class InstanceHolder {
    static final AppNetworkModule_ProvideDebugLoggingFactory INSTANCE = new AppNetworkModule_ProvideDebugLoggingFactory();
  }
}
