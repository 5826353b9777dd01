/*
 * Builds BusinessDayViewModel instances for dependency injection from providers of
 * BusinessDayRepository, CashManagementRepository and BusinessDayGate. create() keeps the three
 * providers, and each get() reads one value from each and forwards them to newInstance, which
 * calls the constructor with them in that order.
 */
package com.pelvero.feature.businessday;

import com.pelvero.core.data.repository.businessday.BusinessDayGate;
import com.pelvero.core.data.repository.businessday.BusinessDayRepository;
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BusinessDayViewModel_Factory implements Factory<BusinessDayViewModel> {
  private final Provider<BusinessDayRepository> businessDayRepositoryProvider;

  private final Provider<CashManagementRepository> cashManagementRepositoryProvider;

  /**
   * Provider for the gate that is passed as the constructor's third argument.
   */
  private final Provider<BusinessDayGate> gateProvider;

  private BusinessDayViewModel_Factory(
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<CashManagementRepository> cashManagementRepositoryProvider,
      Provider<BusinessDayGate> gateProvider) {
    this.businessDayRepositoryProvider = businessDayRepositoryProvider;
    this.cashManagementRepositoryProvider = cashManagementRepositoryProvider;
    this.gateProvider = gateProvider;
  }

  @Override
  public BusinessDayViewModel get() {
    // The providers are read on every call rather than once in the constructor, so each get()
    // returns a new view model built from the providers' current values.
    return newInstance(businessDayRepositoryProvider.get(), cashManagementRepositoryProvider.get(), gateProvider.get());
  }

  public static BusinessDayViewModel_Factory create(
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<CashManagementRepository> cashManagementRepositoryProvider,
      Provider<BusinessDayGate> gateProvider) {
    return new BusinessDayViewModel_Factory(businessDayRepositoryProvider, cashManagementRepositoryProvider, gateProvider);
  }

  /**
   * Can also be called directly with ready dependencies, bypassing the providers.
   */
  public static BusinessDayViewModel newInstance(BusinessDayRepository businessDayRepository,
      CashManagementRepository cashManagementRepository, BusinessDayGate gate) {
    return new BusinessDayViewModel(businessDayRepository, cashManagementRepository, gate);
  }
}
