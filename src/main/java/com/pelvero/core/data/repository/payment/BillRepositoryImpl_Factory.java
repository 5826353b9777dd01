/*
 * Builds BillRepositoryImpl objects for Dagger from a LocationApi, an OrderApi and a Json
 * provider. create stores the providers. Each get call reads every provider once and forwards the
 * values through newInstance to the constructor, so a separate repository is produced per call.
 */
package com.pelvero.core.data.repository.payment;

import com.pelvero.core.network.generated.api.LocationApi;
import com.pelvero.core.network.generated.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class BillRepositoryImpl_Factory implements Factory<BillRepositoryImpl> {
  private final Provider<LocationApi> locationApiProvider;

  private final Provider<OrderApi> orderApiProvider;

  private final Provider<Json> jsonProvider;

  private BillRepositoryImpl_Factory(Provider<LocationApi> locationApiProvider,
      Provider<OrderApi> orderApiProvider, Provider<Json> jsonProvider) {
    this.locationApiProvider = locationApiProvider;
    this.orderApiProvider = orderApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public BillRepositoryImpl get() {
    return newInstance(locationApiProvider.get(), orderApiProvider.get(), jsonProvider.get());
  }

  public static BillRepositoryImpl_Factory create(Provider<LocationApi> locationApiProvider,
      Provider<OrderApi> orderApiProvider, Provider<Json> jsonProvider) {
    return new BillRepositoryImpl_Factory(locationApiProvider, orderApiProvider, jsonProvider);
  }

  /**
   * Static, so code already holding LocationApi, OrderApi and Json values can build the repository
   * without going through providers. The arguments must stay in the constructor's order.
   */
  public static BillRepositoryImpl newInstance(LocationApi locationApi, OrderApi orderApi,
      Json json) {
    return new BillRepositoryImpl(locationApi, orderApi, json);
  }
}
