/*
 * Creates RealtimeGatewayImpl for Dagger from a PosHubClient, a Flow of device-token strings and a
 * CoroutineScope. create keeps the three providers, and each get reads them once and passes the
 * values via newInstance to the constructor, giving a new gateway on each call.
 */
package com.pelvero.core.data.repository.realtime;

import com.pelvero.core.network.realtime.PosHubClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class RealtimeGatewayImpl_Factory implements Factory<RealtimeGatewayImpl> {
  private final Provider<PosHubClient> posHubClientProvider;

  /**
   * Yields the token Flow object itself. get passes the flow along uncollected, so no token value
   * is read when the gateway is built.
   */
  private final Provider<Flow<String>> deviceTokenProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private RealtimeGatewayImpl_Factory(Provider<PosHubClient> posHubClientProvider,
      Provider<Flow<String>> deviceTokenProvider, Provider<CoroutineScope> scopeProvider) {
    this.posHubClientProvider = posHubClientProvider;
    this.deviceTokenProvider = deviceTokenProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RealtimeGatewayImpl get() {
    return newInstance(posHubClientProvider.get(), deviceTokenProvider.get(), scopeProvider.get());
  }

  public static RealtimeGatewayImpl_Factory create(Provider<PosHubClient> posHubClientProvider,
      Provider<Flow<String>> deviceTokenProvider, Provider<CoroutineScope> scopeProvider) {
    return new RealtimeGatewayImpl_Factory(posHubClientProvider, deviceTokenProvider, scopeProvider);
  }

  public static RealtimeGatewayImpl newInstance(PosHubClient posHubClient,
      Flow<String> deviceToken, CoroutineScope scope) {
    return new RealtimeGatewayImpl(posHubClient, deviceToken, scope);
  }
}
