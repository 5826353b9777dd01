/*
 * Supplies the Ktor HttpClientEngine from NetworkModule. The factory holds no state, so a single
 * shared instance in InstanceHolder serves every create() call.
 */
package com.pelvero.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.engine.HttpClientEngine;

public final class NetworkModule_ProvideHttpClientEngineFactory implements Factory<HttpClientEngine> {
  @Override
  public HttpClientEngine get() {
    return provideHttpClientEngine();
  }

  public static NetworkModule_ProvideHttpClientEngineFactory create() {
    // The JVM initializes InstanceHolder on first access, so the shared factory is built lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static HttpClientEngine provideHttpClientEngine() {
    // A new module call happens on each get(); only the factory object itself is shared.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClientEngine());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideHttpClientEngineFactory INSTANCE = new NetworkModule_ProvideHttpClientEngineFactory();
  }
}
