/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>, with get() and provide() both
 * delegating to KeyModule.provide(). create() returns one shared instance, held in a nested holder
 * class that is initialised when create() first uses it.
 */
package com.pelvero.feature.cashmanagement;

import dagger.internal.Factory;

public final class CashManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CashManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CashManagementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CashManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CashManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
