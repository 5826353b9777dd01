/*
 * Exposes the OkHttpClient from RealtimeModule's companion object to Dagger. The factory holds no
 * fields, so one instance kept in InstanceHolder is returned by every create() call.
 */
package com.pelvero.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RealtimeModule_Companion_ProvideRealtimeHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideRealtimeHttpClient();
  }

  public static RealtimeModule_Companion_ProvideRealtimeHttpClientFactory create() {
    // InstanceHolder is initialized on its first use, and the JVM guarantees it happens only once,
    // even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideRealtimeHttpClient() {
    // Each call asks the companion for a client again; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RealtimeModule.Companion.provideRealtimeHttpClient());
  }

  private static final class InstanceHolder {
    static final RealtimeModule_Companion_ProvideRealtimeHttpClientFactory INSTANCE = new RealtimeModule_Companion_ProvideRealtimeHttpClientFactory();
  }
}
