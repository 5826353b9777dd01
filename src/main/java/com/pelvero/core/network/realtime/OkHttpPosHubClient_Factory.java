/*
 * Builds OkHttpPosHubClient instances for Dagger from three providers: a base URL string, an
 * OkHttpClient and a kotlinx Json instance. The constructor is private, so the factory is only
 * built through create, and get() then assembles a client through newInstance.
 */
package com.pelvero.core.network.realtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class OkHttpPosHubClient_Factory implements Factory<OkHttpPosHubClient> {
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  private OkHttpPosHubClient_Factory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public OkHttpPosHubClient get() {
    // Each call reads the three providers afresh, in constructor-argument order, and returns a new
    // client, so any sharing must come from the providers.
    return newInstance(baseUrlProvider.get(), okHttpClientProvider.get(), jsonProvider.get());
  }

  public static OkHttpPosHubClient_Factory create(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new OkHttpPosHubClient_Factory(baseUrlProvider, okHttpClientProvider, jsonProvider);
  }

  public static OkHttpPosHubClient newInstance(String baseUrl, OkHttpClient okHttpClient,
      Json json) {
    return new OkHttpPosHubClient(baseUrl, okHttpClient, json);
  }
}
