/*
 * Builds AttendanceGateImpl objects for Dagger; the factory holds no state, so create() hands out
 * one shared instance, while each get() call still constructs a new AttendanceGateImpl.
 */
package com.pelvero.core.data.repository.attendance;

import dagger.internal.Factory;

public final class AttendanceGateImpl_Factory implements Factory<AttendanceGateImpl> {
  @Override
  public AttendanceGateImpl get() {
    return newInstance();
  }

  public static AttendanceGateImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttendanceGateImpl newInstance() {
    return new AttendanceGateImpl();
  }

  private static final class InstanceHolder {
    static final AttendanceGateImpl_Factory INSTANCE = new AttendanceGateImpl_Factory();
  }
}
