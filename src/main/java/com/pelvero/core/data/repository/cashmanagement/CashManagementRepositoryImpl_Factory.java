/*
 * Builds CashManagementRepositoryImpl objects for Dagger from three providers: a CashShiftApi, a
 * CashDrawersApi and a kotlinx.serialization Json. create wraps the providers in a factory, get
 * draws one value from each in that order and passes them on, and newInstance runs the
 * constructor. Nothing is cached here, so two get calls yield two repositories, each built from
 * whatever the providers return at that moment.
 */
package com.pelvero.core.data.repository.cashmanagement;

import com.pelvero.core.network.generated.api.CashDrawersApi;
import com.pelvero.core.network.generated.api.CashShiftApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class CashManagementRepositoryImpl_Factory implements Factory<CashManagementRepositoryImpl> {
  private final Provider<CashShiftApi> cashShiftApiProvider;

  private final Provider<CashDrawersApi> cashDrawersApiProvider;

  private final Provider<Json> jsonProvider;

  private CashManagementRepositoryImpl_Factory(Provider<CashShiftApi> cashShiftApiProvider,
      Provider<CashDrawersApi> cashDrawersApiProvider, Provider<Json> jsonProvider) {
    this.cashShiftApiProvider = cashShiftApiProvider;
    this.cashDrawersApiProvider = cashDrawersApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CashManagementRepositoryImpl get() {
    return newInstance(cashShiftApiProvider.get(), cashDrawersApiProvider.get(), jsonProvider.get());
  }

  public static CashManagementRepositoryImpl_Factory create(
      Provider<CashShiftApi> cashShiftApiProvider, Provider<CashDrawersApi> cashDrawersApiProvider,
      Provider<Json> jsonProvider) {
    return new CashManagementRepositoryImpl_Factory(cashShiftApiProvider, cashDrawersApiProvider, jsonProvider);
  }

  /**
   * Argument order matches the constructor: shift API, drawers API, then Json; the three types
   * differ, so a swapped order would not compile.
   */
  public static CashManagementRepositoryImpl newInstance(CashShiftApi cashShiftApi,
      CashDrawersApi cashDrawersApi, Json json) {
    return new CashManagementRepositoryImpl(cashShiftApi, cashDrawersApi, json);
  }
}
