/*
 * Creates MenuViewModel, which takes no dependencies, so the factory holds no providers. create()
 * returns one shared factory from a lazily loaded holder, and each get() builds a new view model
 * through newInstance().
 */
package com.pelvero.feature.menu;

import dagger.internal.Factory;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  @Override
  public MenuViewModel get() {
    return newInstance();
  }

  public static MenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuViewModel newInstance() {
    return new MenuViewModel();
  }

  private static final class InstanceHolder {
    static final MenuViewModel_Factory INSTANCE = new MenuViewModel_Factory();
  }
}
