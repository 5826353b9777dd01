/*
 * Hands UnpairReasonStore objects to Dagger; the factory keeps no state, so create() reuses one
 * instance held by a holder class, while get() builds a new no-argument UnpairReasonStore on each
 * call.
 */
package com.pelvero.core.data.repository.auth;

import dagger.internal.Factory;

public final class UnpairReasonStore_Factory implements Factory<UnpairReasonStore> {
  @Override
  public UnpairReasonStore get() {
    return newInstance();
  }

  public static UnpairReasonStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnpairReasonStore newInstance() {
    return new UnpairReasonStore();
  }

  private static final class InstanceHolder {
    static final UnpairReasonStore_Factory INSTANCE = new UnpairReasonStore_Factory();
  }
}
