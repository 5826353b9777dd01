/*
 * Supplies ObserveLanguageUseCase objects to Dagger by resolving a LanguageRepository provider and
 * passing the result to the use case's constructor through newInstance.
 */
package com.pelvero.core.domain.language;

import com.pelvero.core.data.repository.language.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveLanguageUseCase_Factory implements Factory<ObserveLanguageUseCase> {
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private ObserveLanguageUseCase_Factory(Provider<LanguageRepository> languageRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public ObserveLanguageUseCase get() {
    // The repository provider is consulted on each call. Whether different use case instances
    // share one repository depends on how the repository is bound, not on this factory.
    return newInstance(languageRepositoryProvider.get());
  }

  public static ObserveLanguageUseCase_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new ObserveLanguageUseCase_Factory(languageRepositoryProvider);
  }

  public static ObserveLanguageUseCase newInstance(LanguageRepository languageRepository) {
    return new ObserveLanguageUseCase(languageRepository);
  }
}
