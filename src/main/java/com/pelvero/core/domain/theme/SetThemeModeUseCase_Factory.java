/*
 * Supplies SetThemeModeUseCase instances to Dagger by pulling a ThemeRepository from the stored
 * provider on each get() call. That repository goes straight into the constructor through
 * newInstance.
 */
package com.pelvero.core.domain.theme;

import com.pelvero.core.data.repository.theme.ThemeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetThemeModeUseCase_Factory implements Factory<SetThemeModeUseCase> {
  private final Provider<ThemeRepository> themeRepositoryProvider;

  private SetThemeModeUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider) {
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  @Override
  public SetThemeModeUseCase get() {
    // The repository is fetched again on every call, so each result is a new SetThemeModeUseCase.
    return newInstance(themeRepositoryProvider.get());
  }

  public static SetThemeModeUseCase_Factory create(
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new SetThemeModeUseCase_Factory(themeRepositoryProvider);
  }

  public static SetThemeModeUseCase newInstance(ThemeRepository themeRepository) {
    return new SetThemeModeUseCase(themeRepository);
  }
}
