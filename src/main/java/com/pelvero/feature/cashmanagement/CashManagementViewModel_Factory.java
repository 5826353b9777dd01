/*
 * Builds CashManagementViewModel instances for Dagger from one Provider per constructor
 * dependency. create() stores the four providers, get() asks every provider for a value on each
 * call, and newInstance() passes those values to the constructor in a fixed order: cash management
 * repository, business day repository, auth repository, business day gate. Nothing is cached here,
 * so each get() returns a new view model.
 */
package com.pelvero.feature.cashmanagement;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.businessday.BusinessDayGate;
import com.pelvero.core.data.repository.businessday.BusinessDayRepository;
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashManagementViewModel_Factory implements Factory<CashManagementViewModel> {
  private final Provider<CashManagementRepository> repositoryProvider;

  private final Provider<BusinessDayRepository> businessDayRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BusinessDayGate> businessDayGateProvider;

  /**
   * The constructor is private, so create() is the only way to get a factory. The providers are
   * kept unresolved, so no dependency is looked up until get() runs.
   */
  private CashManagementViewModel_Factory(Provider<CashManagementRepository> repositoryProvider,
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<BusinessDayGate> businessDayGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.businessDayRepositoryProvider = businessDayRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.businessDayGateProvider = businessDayGateProvider;
  }

  @Override
  public CashManagementViewModel get() {
    // Every provider is resolved again on each call. Whether two view models share a repository
    // therefore depends on the scope of the providers passed to create(), not on this class.
    return newInstance(repositoryProvider.get(), businessDayRepositoryProvider.get(), authRepositoryProvider.get(), businessDayGateProvider.get());
  }

  public static CashManagementViewModel_Factory create(
      Provider<CashManagementRepository> repositoryProvider,
      Provider<BusinessDayRepository> businessDayRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<BusinessDayGate> businessDayGateProvider) {
    return new CashManagementViewModel_Factory(repositoryProvider, businessDayRepositoryProvider, authRepositoryProvider, businessDayGateProvider);
  }

  public static CashManagementViewModel newInstance(CashManagementRepository repository,
      BusinessDayRepository businessDayRepository, AuthRepository authRepository,
      BusinessDayGate businessDayGate) {
    return new CashManagementViewModel(repository, businessDayRepository, authRepository, businessDayGate);
  }
}
