/*
 * Exposes KeyModule's marker as a Factory; one shared instance is enough because the factory has
 * no fields.
 */
package com.pelvero.feature.kitchendisplay.board;

import dagger.internal.Factory;

public final class KitchenBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into a Boolean.
    return provide();
  }

  public static KitchenBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KitchenBoardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final KitchenBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KitchenBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
