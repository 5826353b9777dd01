/*
 * Builds OrderHistoryRepositoryImpl objects for Dagger from three providers. create wraps the
 * providers in a factory. get pulls one OrderApi, BillApi and Json from them and hands them to
 * newInstance, which calls the repository constructor, so each get call constructs a new
 * repository.
 */
package com.pelvero.core.data.repository.orderhistory;

import com.pelvero.core.network.generated.api.BillApi;
import com.pelvero.core.network.generated.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class OrderHistoryRepositoryImpl_Factory implements Factory<OrderHistoryRepositoryImpl> {
  private final Provider<OrderApi> orderApiProvider;

  private final Provider<BillApi> billApiProvider;

  private final Provider<Json> jsonProvider;

  private OrderHistoryRepositoryImpl_Factory(Provider<OrderApi> orderApiProvider,
      Provider<BillApi> billApiProvider, Provider<Json> jsonProvider) {
    this.orderApiProvider = orderApiProvider;
    this.billApiProvider = billApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public OrderHistoryRepositoryImpl get() {
    // Providers are read left to right in constructor-parameter order. If one throws, the later
    // ones are not asked and no repository is built.
    return newInstance(orderApiProvider.get(), billApiProvider.get(), jsonProvider.get());
  }

  public static OrderHistoryRepositoryImpl_Factory create(Provider<OrderApi> orderApiProvider,
      Provider<BillApi> billApiProvider, Provider<Json> jsonProvider) {
    return new OrderHistoryRepositoryImpl_Factory(orderApiProvider, billApiProvider, jsonProvider);
  }

  public static OrderHistoryRepositoryImpl newInstance(OrderApi orderApi, BillApi billApi,
      Json json) {
    return new OrderHistoryRepositoryImpl(orderApi, billApi, json);
  }
}
