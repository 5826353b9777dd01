/*
 * Supplies ObserveThemeModeUseCase instances to Dagger. get() takes a ThemeRepository from the
 * stored provider and passes it to newInstance, so every call builds a fresh use case around
 * whatever repository the provider gives back.
 */
package com.pelvero.core.domain.theme;

import com.pelvero.core.data.repository.theme.ThemeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveThemeModeUseCase_Factory implements Factory<ObserveThemeModeUseCase> {
  private final Provider<ThemeRepository> themeRepositoryProvider;

  private ObserveThemeModeUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider) {
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  @Override
  public ObserveThemeModeUseCase get() {
    // Nothing is cached, so any reuse of one use case depends on how this factory is scoped by its
    // caller.
    return newInstance(themeRepositoryProvider.get());
  }

  public static ObserveThemeModeUseCase_Factory create(
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new ObserveThemeModeUseCase_Factory(themeRepositoryProvider);
  }

  public static ObserveThemeModeUseCase newInstance(ThemeRepository themeRepository) {
    return new ObserveThemeModeUseCase(themeRepository);
  }
}
