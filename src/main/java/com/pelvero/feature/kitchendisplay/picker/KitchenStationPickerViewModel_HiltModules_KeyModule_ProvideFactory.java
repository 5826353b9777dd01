/*
 * Supplies the boolean marker value for KitchenStationPickerViewModel's key-map entry. get() boxes
 * the result of provide(), which only forwards to KeyModule.provide(). create() returns one shared
 * instance.
 */
package com.pelvero.feature.kitchendisplay.picker;

import dagger.internal.Factory;

public final class KitchenStationPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KitchenStationPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KitchenStationPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE only on first use of create(), without locking, and every later
   * call returns that same object.
   */
  private static final class InstanceHolder {
    static final KitchenStationPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KitchenStationPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
