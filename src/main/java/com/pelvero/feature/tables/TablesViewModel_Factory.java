/*
 * Makes TablesViewModel instances, which take no dependencies, so create hands every caller one
 * shared factory.
 */
package com.pelvero.feature.tables;

import dagger.internal.Factory;

public final class TablesViewModel_Factory implements Factory<TablesViewModel> {
  @Override
  public TablesViewModel get() {
    return newInstance();
  }

  public static TablesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TablesViewModel newInstance() {
    return new TablesViewModel();
  }

  /**
   * The holder is only initialized when create first runs, and Java class initialization builds
   * INSTANCE just once.
   */
  private static final class InstanceHolder {
    static final TablesViewModel_Factory INSTANCE = new TablesViewModel_Factory();
  }
}
