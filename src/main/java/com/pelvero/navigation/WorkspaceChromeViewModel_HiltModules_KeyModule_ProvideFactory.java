/*
 * Exposes the constant from KeyModule.provide as a Dagger Factory of Boolean, and reuses one
 * instance held in InstanceHolder.
 */
package com.pelvero.navigation;

import dagger.internal.Factory;

public final class WorkspaceChromeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed to Boolean to match the Factory type.
    return provide();
  }

  public static WorkspaceChromeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkspaceChromeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WorkspaceChromeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkspaceChromeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
