/*
 * Supplies KeyModule's Boolean marker as a Factory, with one shared instance because the factory
 * holds no state.
 */
package com.pelvero.feature.kitchendisplay.attendance;

import dagger.internal.Factory;

public final class KitchenAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KitchenAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on first use, so the single instance is created then without any
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KitchenAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final KitchenAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KitchenAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
