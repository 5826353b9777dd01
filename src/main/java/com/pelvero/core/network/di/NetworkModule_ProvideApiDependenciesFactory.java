/*
 * Gathers the base URL, logging flag, Json, credentials store, auth session gateway, app scope and
 * HTTP engine, and builds one ApiDependencies bundle from them through NetworkModule. The per-API
 * factories in this package consume that bundle. Six inputs are resolved when get() runs; the
 * gateway alone is handed on still wrapped in its provider.
 */
package com.pelvero.core.network.di;

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;
import com.pelvero.core.network.auth.AuthSessionGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.engine.HttpClientEngine;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvideApiDependenciesFactory implements Factory<ApiDependencies> {
  private final Provider<String> baseUrlProvider;

  private final Provider<Boolean> debugLoggingProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<TerminalCredentialsStore> credentialsStoreProvider;

  private final Provider<AuthSessionGateway> authSessionGatewayProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<HttpClientEngine> httpClientEngineProvider;

  private NetworkModule_ProvideApiDependenciesFactory(Provider<String> baseUrlProvider,
      Provider<Boolean> debugLoggingProvider, Provider<Json> jsonProvider,
      Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<AuthSessionGateway> authSessionGatewayProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<HttpClientEngine> httpClientEngineProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.debugLoggingProvider = debugLoggingProvider;
    this.jsonProvider = jsonProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
    this.authSessionGatewayProvider = authSessionGatewayProvider;
    this.appScopeProvider = appScopeProvider;
    this.httpClientEngineProvider = httpClientEngineProvider;
  }

  @Override
  public ApiDependencies get() {
    // authSessionGatewayProvider is passed without get(), so no gateway is created here and
    // NetworkModule decides when, or whether, to resolve it. A null from debugLoggingProvider
    // would throw NullPointerException when unboxed into the primitive boolean parameter.
    return provideApiDependencies(baseUrlProvider.get(), debugLoggingProvider.get(), jsonProvider.get(), credentialsStoreProvider.get(), authSessionGatewayProvider, appScopeProvider.get(), httpClientEngineProvider.get());
  }

  public static NetworkModule_ProvideApiDependenciesFactory create(
      Provider<String> baseUrlProvider, Provider<Boolean> debugLoggingProvider,
      Provider<Json> jsonProvider, Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<AuthSessionGateway> authSessionGatewayProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<HttpClientEngine> httpClientEngineProvider) {
    return new NetworkModule_ProvideApiDependenciesFactory(baseUrlProvider, debugLoggingProvider, jsonProvider, credentialsStoreProvider, authSessionGatewayProvider, appScopeProvider, httpClientEngineProvider);
  }

  /**
   * The dagger.internal.Provider field is accepted here as a javax.inject.Provider, so the first
   * must be a subtype of the second. Callers outside get() can also pass any javax.inject.Provider
   * directly.
   */
  public static ApiDependencies provideApiDependencies(String baseUrl, boolean debugLogging,
      Json json, TerminalCredentialsStore credentialsStore,
      javax.inject.Provider<AuthSessionGateway> authSessionGatewayProvider, CoroutineScope appScope,
      HttpClientEngine httpClientEngine) {
    // If NetworkModule returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting the null reach the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiDependencies(baseUrl, debugLogging, json, credentialsStore, authSessionGatewayProvider, appScope, httpClientEngine));
  }
}
