/*
 * Builds KitchenBoardViewModel instances for Dagger from three providers: the kitchen repository,
 * the realtime gateway and a SavedStateHandle.
 */
package com.pelvero.feature.kitchendisplay.board;

import androidx.lifecycle.SavedStateHandle;

import com.pelvero.core.data.repository.kitchen.KitchenRepository;
import com.pelvero.core.data.repository.realtime.RealtimeGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KitchenBoardViewModel_Factory implements Factory<KitchenBoardViewModel> {
  private final Provider<KitchenRepository> repositoryProvider;

  private final Provider<RealtimeGateway> realtimeGatewayProvider;

  /**
   * This provider is queried on every get(), so each new view model receives whatever handle the
   * provider gives at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private KitchenBoardViewModel_Factory(Provider<KitchenRepository> repositoryProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.realtimeGatewayProvider = realtimeGatewayProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public KitchenBoardViewModel get() {
    // Arguments go in constructor order (repository, gateway, then saved state), and each call
    // returns a new view model.
    return newInstance(repositoryProvider.get(), realtimeGatewayProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static KitchenBoardViewModel_Factory create(
      Provider<KitchenRepository> repositoryProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new KitchenBoardViewModel_Factory(repositoryProvider, realtimeGatewayProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold all three dependencies build the view model without any
   * providers.
   */
  public static KitchenBoardViewModel newInstance(KitchenRepository repository,
      RealtimeGateway realtimeGateway, SavedStateHandle savedStateHandle) {
    return new KitchenBoardViewModel(repository, realtimeGateway, savedStateHandle);
  }
}
