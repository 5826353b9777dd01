/*
 * Supplies the KeyModule map value for BusinessDayViewModel as a Dagger factory; get() boxes the
 * true from KeyModule.provide(), and create() always returns one shared instance.
 */
package com.pelvero.feature.businessday;

import dagger.internal.Factory;

public final class BusinessDayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BusinessDayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BusinessDayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on its first use by create(), so the instance is built
   * lazily.
   */
  private static final class InstanceHolder {
    static final BusinessDayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusinessDayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
