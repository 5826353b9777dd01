/*
 * Provides the AppClock by calling ClockModule.INSTANCE.provideAppClock on every get(), so whether
 * callers share one clock depends on that method and on scoping outside this factory.
 */
package com.pelvero.di;

import com.pelvero.core.common.time.AppClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideAppClockFactory implements Factory<AppClock> {
  @Override
  public AppClock get() {
    return provideAppClock();
  }

  public static ClockModule_ProvideAppClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppClock provideAppClock() {
    // Preconditions.checkNotNullFromProvides throws if the module returns null, instead of passing
    // null on to injection sites.
    return Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideAppClock());
  }

  private static final class InstanceHolder {
    static final ClockModule_ProvideAppClockFactory INSTANCE = new ClockModule_ProvideAppClockFactory();
  }
}
