/*
 * Builds KitchenStationPickerViewModel instances for Dagger from two providers, one per
 * constructor argument. The constructor is private, so callers get a factory only through
 * create(). Each get() pulls a value from both providers and hands them to newInstance(), which is
 * the one place that calls the view model constructor.
 */
package com.pelvero.feature.kitchendisplay.picker;

import com.pelvero.core.data.repository.auth.TerminalInfoStore;
import com.pelvero.core.data.repository.kitchen.KitchenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KitchenStationPickerViewModel_Factory implements Factory<KitchenStationPickerViewModel> {
  private final Provider<KitchenRepository> repositoryProvider;

  private final Provider<TerminalInfoStore> terminalInfoProvider;

  private KitchenStationPickerViewModel_Factory(Provider<KitchenRepository> repositoryProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.terminalInfoProvider = terminalInfoProvider;
  }

  @Override
  public KitchenStationPickerViewModel get() {
    // The providers are called in constructor-argument order, repository first, on every get().
    // Whether view models share a repository or terminal store depends on how those providers are
    // scoped, not on this factory.
    return newInstance(repositoryProvider.get(), terminalInfoProvider.get());
  }

  public static KitchenStationPickerViewModel_Factory create(
      Provider<KitchenRepository> repositoryProvider,
      Provider<TerminalInfoStore> terminalInfoProvider) {
    return new KitchenStationPickerViewModel_Factory(repositoryProvider, terminalInfoProvider);
  }

  public static KitchenStationPickerViewModel newInstance(KitchenRepository repository,
      TerminalInfoStore terminalInfoStore) {
    return new KitchenStationPickerViewModel(repository, terminalInfoStore);
  }
}
