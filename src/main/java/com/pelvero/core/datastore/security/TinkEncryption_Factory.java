/*
 * Creates TinkEncryption objects from a provided Android Context, resolving the provider once for
 * each get().
 */
package com.pelvero.core.datastore.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TinkEncryption_Factory implements Factory<TinkEncryption> {
  private final Provider<Context> contextProvider;

  private TinkEncryption_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TinkEncryption get() {
    // The Context is read when the object is requested, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static TinkEncryption_Factory create(Provider<Context> contextProvider) {
    return new TinkEncryption_Factory(contextProvider);
  }

  public static TinkEncryption newInstance(Context context) {
    return new TinkEncryption(context);
  }
}
