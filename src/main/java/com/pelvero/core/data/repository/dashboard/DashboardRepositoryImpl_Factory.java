/*
 * Builds DashboardRepositoryImpl objects for Dagger from an OrderApi provider and a
 * kotlinx.serialization Json provider. get reads both providers on every call and passes the
 * values to newInstance, so each call yields a new repository; create is the only way to obtain a
 * factory because the constructor is private.
 */
package com.pelvero.core.data.repository.dashboard;

import com.pelvero.core.network.generated.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class DashboardRepositoryImpl_Factory implements Factory<DashboardRepositoryImpl> {
  private final Provider<OrderApi> orderApiProvider;

  private final Provider<Json> jsonProvider;

  private DashboardRepositoryImpl_Factory(Provider<OrderApi> orderApiProvider,
      Provider<Json> jsonProvider) {
    this.orderApiProvider = orderApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public DashboardRepositoryImpl get() {
    return newInstance(orderApiProvider.get(), jsonProvider.get());
  }

  public static DashboardRepositoryImpl_Factory create(Provider<OrderApi> orderApiProvider,
      Provider<Json> jsonProvider) {
    return new DashboardRepositoryImpl_Factory(orderApiProvider, jsonProvider);
  }

  public static DashboardRepositoryImpl newInstance(OrderApi orderApi, Json json) {
    return new DashboardRepositoryImpl(orderApi, json);
  }
}
