/*
 * Supplies TerminalInfoStore to Dagger through a stateless factory whose single shared instance
 * comes from a holder class; get() still makes a new TerminalInfoStore every time it runs.
 */
package com.pelvero.core.data.repository.auth;

import dagger.internal.Factory;

public final class TerminalInfoStore_Factory implements Factory<TerminalInfoStore> {
  @Override
  public TerminalInfoStore get() {
    return newInstance();
  }

  public static TerminalInfoStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TerminalInfoStore newInstance() {
    return new TerminalInfoStore();
  }

  private static final class InstanceHolder {
    static final TerminalInfoStore_Factory INSTANCE = new TerminalInfoStore_Factory();
  }
}
