/*
 * Builds MainActivityViewModel instances for the dependency graph. create wraps three providers,
 * and each get call pulls a value from every provider and passes them to the constructor through
 * newInstance. The factory keeps no view model of its own, so whether instances are shared depends
 * on the providers and the scope around it.
 */
package com.pelvero;

import com.pelvero.core.data.repository.businessday.BusinessDayGate;
import com.pelvero.core.data.repository.session.SessionRepository;
import com.pelvero.core.domain.theme.ObserveThemeModeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<ObserveThemeModeUseCase> observeThemeModeProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BusinessDayGate> businessDayGateProvider;

  private MainActivityViewModel_Factory(Provider<ObserveThemeModeUseCase> observeThemeModeProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BusinessDayGate> businessDayGateProvider) {
    this.observeThemeModeProvider = observeThemeModeProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.businessDayGateProvider = businessDayGateProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are read in constructor argument order: theme mode, then session repository, then
    // business-day gate.
    return newInstance(observeThemeModeProvider.get(), sessionRepositoryProvider.get(), businessDayGateProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<ObserveThemeModeUseCase> observeThemeModeProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BusinessDayGate> businessDayGateProvider) {
    return new MainActivityViewModel_Factory(observeThemeModeProvider, sessionRepositoryProvider, businessDayGateProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the view model without
   * any providers.
   */
  public static MainActivityViewModel newInstance(ObserveThemeModeUseCase observeThemeMode,
      SessionRepository sessionRepository, BusinessDayGate businessDayGate) {
    return new MainActivityViewModel(observeThemeMode, sessionRepository, businessDayGate);
  }
}
