/*
 * Supplies the KeyModule map value for PinLoginViewModel as a Dagger factory; get() boxes the true
 * returned by KeyModule.provide().
 */
package com.pelvero.feature.auth.pin;

import dagger.internal.Factory;

public final class PinLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller shares one
   * factory.
   */
  private static final class InstanceHolder {
    static final PinLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
