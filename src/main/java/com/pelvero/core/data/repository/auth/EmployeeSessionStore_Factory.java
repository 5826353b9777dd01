/*
 * Provides EmployeeSessionStore objects to Dagger through a stateless factory. create() returns
 * one instance held by a lazily loaded holder class, and every get() constructs a new
 * EmployeeSessionStore that takes no arguments.
 */
package com.pelvero.core.data.repository.auth;

import dagger.internal.Factory;

public final class EmployeeSessionStore_Factory implements Factory<EmployeeSessionStore> {
  @Override
  public EmployeeSessionStore get() {
    return newInstance();
  }

  public static EmployeeSessionStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmployeeSessionStore newInstance() {
    return new EmployeeSessionStore();
  }

  private static final class InstanceHolder {
    static final EmployeeSessionStore_Factory INSTANCE = new EmployeeSessionStore_Factory();
  }
}
