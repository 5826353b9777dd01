/*
 * Builds OrderRepositoryImpl objects for Dagger from an OrderApi provider and a
 * kotlinx.serialization Json provider, the same two types DashboardRepositoryImpl_Factory uses.
 * get pulls a value from each provider per call and hands them to newInstance, so each call yields
 * a new repository.
 */
package com.pelvero.core.data.repository.order;

import com.pelvero.core.network.generated.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class OrderRepositoryImpl_Factory implements Factory<OrderRepositoryImpl> {
  private final Provider<OrderApi> orderApiProvider;

  private final Provider<Json> jsonProvider;

  private OrderRepositoryImpl_Factory(Provider<OrderApi> orderApiProvider,
      Provider<Json> jsonProvider) {
    this.orderApiProvider = orderApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public OrderRepositoryImpl get() {
    return newInstance(orderApiProvider.get(), jsonProvider.get());
  }

  public static OrderRepositoryImpl_Factory create(Provider<OrderApi> orderApiProvider,
      Provider<Json> jsonProvider) {
    return new OrderRepositoryImpl_Factory(orderApiProvider, jsonProvider);
  }

  public static OrderRepositoryImpl newInstance(OrderApi orderApi, Json json) {
    return new OrderRepositoryImpl(orderApi, json);
  }
}
