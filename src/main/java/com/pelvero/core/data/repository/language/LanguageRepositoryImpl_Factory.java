/*
 * Supplies LanguageRepositoryImpl objects for Dagger; with no dependencies to hold, all callers of
 * create share one factory, yet each get builds a new repository.
 */
package com.pelvero.core.data.repository.language;

import dagger.internal.Factory;

public final class LanguageRepositoryImpl_Factory implements Factory<LanguageRepositoryImpl> {
  @Override
  public LanguageRepositoryImpl get() {
    return newInstance();
  }

  public static LanguageRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageRepositoryImpl newInstance() {
    return new LanguageRepositoryImpl();
  }

  /**
   * The JVM initializes this holder class on first use, so INSTANCE is created lazily and only
   * once.
   */
  private static final class InstanceHolder {
    static final LanguageRepositoryImpl_Factory INSTANCE = new LanguageRepositoryImpl_Factory();
  }
}
