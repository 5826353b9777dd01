/*
 * Exposes the TablesViewModel key flag as a Dagger Factory. get and provide both return the value
 * from TablesViewModel_HiltModules.KeyModule.provide(), which is true.
 */
package com.pelvero.feature.tables;

import dagger.internal.Factory;

public final class TablesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TablesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TablesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory holds no state, so one instance, built the first time create runs, is shared.
   */
  private static final class InstanceHolder {
    static final TablesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TablesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
