/*
 * Builds KitchenAttendanceRepositoryImpl objects for Dagger from a provider of ApiDependencies and
 * a provider of kotlinx.serialization Json. Unlike KitchenRepositoryImpl_Factory, which passes a
 * PosKitchenApi, it hands over the whole ApiDependencies object. get reads both providers on each
 * call and passes the values to newInstance; create is the public entry since the constructor is
 * private.
 */
package com.pelvero.core.data.repository.kitchen;

import com.pelvero.core.network.di.ApiDependencies;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class KitchenAttendanceRepositoryImpl_Factory implements Factory<KitchenAttendanceRepositoryImpl> {
  private final Provider<ApiDependencies> depsProvider;

  private final Provider<Json> jsonProvider;

  private KitchenAttendanceRepositoryImpl_Factory(Provider<ApiDependencies> depsProvider,
      Provider<Json> jsonProvider) {
    this.depsProvider = depsProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public KitchenAttendanceRepositoryImpl get() {
    return newInstance(depsProvider.get(), jsonProvider.get());
  }

  public static KitchenAttendanceRepositoryImpl_Factory create(Provider<ApiDependencies> depsProvider,
      Provider<Json> jsonProvider) {
    return new KitchenAttendanceRepositoryImpl_Factory(depsProvider, jsonProvider);
  }

  public static KitchenAttendanceRepositoryImpl newInstance(ApiDependencies deps, Json json) {
    return new KitchenAttendanceRepositoryImpl(deps, json);
  }
}
