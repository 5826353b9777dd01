/*
 * Builds DashboardViewModel instances for Dagger from three Providers: dashboard repository, order
 * repository and realtime gateway. create() stores the providers, get() resolves each one again on
 * every call, and newInstance() passes the values to the constructor in that order. Nothing is
 * cached, so each get() returns a new view model.
 */
package com.pelvero.feature.dashboard;

import com.pelvero.core.data.repository.dashboard.DashboardRepository;
import com.pelvero.core.data.repository.order.OrderRepository;
import com.pelvero.core.data.repository.realtime.RealtimeGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<RealtimeGateway> realtimeGatewayProvider;

  private DashboardViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider) {
    this.repositoryProvider = repositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.realtimeGatewayProvider = realtimeGatewayProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are resolved here rather than in the constructor, so a dependency is looked up
    // only when a view model is requested. The provider's own scope decides whether that value is
    // shared.
    return newInstance(repositoryProvider.get(), orderRepositoryProvider.get(), realtimeGatewayProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider) {
    return new DashboardViewModel_Factory(repositoryProvider, orderRepositoryProvider, realtimeGatewayProvider);
  }

  public static DashboardViewModel newInstance(DashboardRepository repository,
      OrderRepository orderRepository, RealtimeGateway realtimeGateway) {
    return new DashboardViewModel(repository, orderRepository, realtimeGateway);
  }
}
