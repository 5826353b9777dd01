/*
 * Builds BusinessDayRepositoryImpl objects for Dagger from a BusinessDaysApi provider and a
 * kotlinx.serialization Json provider. The private constructor leaves create as the way to get a
 * factory; get then asks both providers for a value on every call and hands them to newInstance,
 * which calls the constructor directly.
 */
package com.pelvero.core.data.repository.businessday;

import com.pelvero.core.network.generated.api.BusinessDaysApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class BusinessDayRepositoryImpl_Factory implements Factory<BusinessDayRepositoryImpl> {
  private final Provider<BusinessDaysApi> businessDaysApiProvider;

  private final Provider<Json> jsonProvider;

  private BusinessDayRepositoryImpl_Factory(Provider<BusinessDaysApi> businessDaysApiProvider,
      Provider<Json> jsonProvider) {
    this.businessDaysApiProvider = businessDaysApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public BusinessDayRepositoryImpl get() {
    return newInstance(businessDaysApiProvider.get(), jsonProvider.get());
  }

  public static BusinessDayRepositoryImpl_Factory create(
      Provider<BusinessDaysApi> businessDaysApiProvider, Provider<Json> jsonProvider) {
    return new BusinessDayRepositoryImpl_Factory(businessDaysApiProvider, jsonProvider);
  }

  /**
   * Takes ready values rather than providers, so the repository can be built without a factory.
   */
  public static BusinessDayRepositoryImpl newInstance(BusinessDaysApi businessDaysApi, Json json) {
    return new BusinessDayRepositoryImpl(businessDaysApi, json);
  }
}
