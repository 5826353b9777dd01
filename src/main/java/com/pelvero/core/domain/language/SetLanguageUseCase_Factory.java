/*
 * Builds SetLanguageUseCase objects for Dagger from a LanguageRepository provider, following the
 * same create, get and newInstance path as the other factories here.
 */
package com.pelvero.core.domain.language;

import com.pelvero.core.data.repository.language.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetLanguageUseCase_Factory implements Factory<SetLanguageUseCase> {
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private SetLanguageUseCase_Factory(Provider<LanguageRepository> languageRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public SetLanguageUseCase get() {
    // A new use case is built per call around whatever repository the provider returns at that
    // moment.
    return newInstance(languageRepositoryProvider.get());
  }

  public static SetLanguageUseCase_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new SetLanguageUseCase_Factory(languageRepositoryProvider);
  }

  public static SetLanguageUseCase newInstance(LanguageRepository languageRepository) {
    return new SetLanguageUseCase(languageRepository);
  }
}
