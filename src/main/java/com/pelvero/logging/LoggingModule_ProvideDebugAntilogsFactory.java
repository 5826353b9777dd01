/*
 * Supplies LoggingModule's set of Napier Antilog objects through Dagger's Factory interface, and
 * reuses one shared factory object for every create call.
 */
package com.pelvero.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.aakira.napier.Antilog;

import java.util.Set;

public final class LoggingModule_ProvideDebugAntilogsFactory implements Factory<Set<Antilog>> {
  @Override
  public Set<Antilog> get() {
    return provideDebugAntilogs();
  }

  public static LoggingModule_ProvideDebugAntilogsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<Antilog> provideDebugAntilogs() {
    // Throws if the module method returns null, so callers never receive a null set.
    return Preconditions.checkNotNullFromProvides(LoggingModule.INSTANCE.provideDebugAntilogs());
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create call, and every later call
   * returns that same object.
   */
  private static final class InstanceHolder {
    static final LoggingModule_ProvideDebugAntilogsFactory INSTANCE = new LoggingModule_ProvideDebugAntilogsFactory();
  }
}
