/*
 * Builds BusinessDayGateImpl objects for Dagger from two providers, one for BusinessDayRepository
 * and one for CashManagementRepository. Callers obtain the factory through create, since the
 * constructor is private, and then call get, which pulls one value from each provider and passes
 * them to newInstance. The factory keeps no built object, so each get returns a new gate.
 */
package com.pelvero.core.data.repository.businessday;

import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BusinessDayGateImpl_Factory implements Factory<BusinessDayGateImpl> {
  private final Provider<BusinessDayRepository> businessDayRepositoryProvider;

  private final Provider<CashManagementRepository> cashManagementRepositoryProvider;

  private BusinessDayGateImpl_Factory(
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<CashManagementRepository> cashManagementRepositoryProvider) {
    this.businessDayRepositoryProvider = businessDayRepositoryProvider;
    this.cashManagementRepositoryProvider = cashManagementRepositoryProvider;
  }

  @Override
  public BusinessDayGateImpl get() {
    // Java evaluates arguments left to right, so the business day repository is requested before
    // the cash management one.
    return newInstance(businessDayRepositoryProvider.get(), cashManagementRepositoryProvider.get());
  }

  public static BusinessDayGateImpl_Factory create(
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<CashManagementRepository> cashManagementRepositoryProvider) {
    return new BusinessDayGateImpl_Factory(businessDayRepositoryProvider, cashManagementRepositoryProvider);
  }

  public static BusinessDayGateImpl newInstance(BusinessDayRepository businessDayRepository,
      CashManagementRepository cashManagementRepository) {
    return new BusinessDayGateImpl(businessDayRepository, cashManagementRepository);
  }
}
