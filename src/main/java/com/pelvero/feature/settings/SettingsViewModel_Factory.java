/*
 * Supplies SettingsViewModel instances to Dagger from seven providers: theme and language
 * observers and setters, plus the auth, order history and printer settings repositories. create
 * stores the providers, and get resolves each one and hands the results to newInstance, which
 * calls the constructor. Code that already holds the seven dependencies can call newInstance
 * directly and skip the providers.
 */
package com.pelvero.feature.settings;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository;
import com.pelvero.core.data.repository.printer.PrinterSettingsRepository;
import com.pelvero.core.domain.language.ObserveLanguageUseCase;
import com.pelvero.core.domain.language.SetLanguageUseCase;
import com.pelvero.core.domain.theme.ObserveThemeModeUseCase;
import com.pelvero.core.domain.theme.SetThemeModeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are kept instead of their values, so no dependency is resolved until get runs, and
   * each get call resolves them again.
   */
  private final Provider<ObserveThemeModeUseCase> observeThemeModeUseCaseProvider;

  private final Provider<ObserveLanguageUseCase> observeLanguageUseCaseProvider;

  private final Provider<SetThemeModeUseCase> setThemeModeUseCaseProvider;

  private final Provider<SetLanguageUseCase> setLanguageUseCaseProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<OrderHistoryRepository> orderHistoryRepositoryProvider;

  private final Provider<PrinterSettingsRepository> printerSettingsRepositoryProvider;

  /**
   * Private, so instances come only through create.
   */
  private SettingsViewModel_Factory(
      Provider<ObserveThemeModeUseCase> observeThemeModeUseCaseProvider,
      Provider<ObserveLanguageUseCase> observeLanguageUseCaseProvider,
      Provider<SetThemeModeUseCase> setThemeModeUseCaseProvider,
      Provider<SetLanguageUseCase> setLanguageUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<PrinterSettingsRepository> printerSettingsRepositoryProvider) {
    this.observeThemeModeUseCaseProvider = observeThemeModeUseCaseProvider;
    this.observeLanguageUseCaseProvider = observeLanguageUseCaseProvider;
    this.setThemeModeUseCaseProvider = setThemeModeUseCaseProvider;
    this.setLanguageUseCaseProvider = setLanguageUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.orderHistoryRepositoryProvider = orderHistoryRepositoryProvider;
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in constructor
    // order, once each per call. If one throws, the later providers are not asked and no view
    // model is built.
    return newInstance(observeThemeModeUseCaseProvider.get(), observeLanguageUseCaseProvider.get(), setThemeModeUseCaseProvider.get(), setLanguageUseCaseProvider.get(), authRepositoryProvider.get(), orderHistoryRepositoryProvider.get(), printerSettingsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, holding the seven providers it was given. Unlike the
   * no-argument tables factory, it cannot be one shared instance because it carries these
   * providers.
   */
  public static SettingsViewModel_Factory create(
      Provider<ObserveThemeModeUseCase> observeThemeModeUseCaseProvider,
      Provider<ObserveLanguageUseCase> observeLanguageUseCaseProvider,
      Provider<SetThemeModeUseCase> setThemeModeUseCaseProvider,
      Provider<SetLanguageUseCase> setLanguageUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<PrinterSettingsRepository> printerSettingsRepositoryProvider) {
    return new SettingsViewModel_Factory(observeThemeModeUseCaseProvider, observeLanguageUseCaseProvider, setThemeModeUseCaseProvider, setLanguageUseCaseProvider, authRepositoryProvider, orderHistoryRepositoryProvider, printerSettingsRepositoryProvider);
  }

  /**
   * Passes all seven dependencies straight to the constructor in the same order. The factory adds
   * no checks of its own, so whatever the constructor does with a null argument is what happens.
   */
  public static SettingsViewModel newInstance(ObserveThemeModeUseCase observeThemeModeUseCase,
      ObserveLanguageUseCase observeLanguageUseCase, SetThemeModeUseCase setThemeModeUseCase,
      SetLanguageUseCase setLanguageUseCase, AuthRepository authRepository,
      OrderHistoryRepository orderHistoryRepository,
      PrinterSettingsRepository printerSettingsRepository) {
    return new SettingsViewModel(observeThemeModeUseCase, observeLanguageUseCase, setThemeModeUseCase, setLanguageUseCase, authRepository, orderHistoryRepository, printerSettingsRepository);
  }
}
