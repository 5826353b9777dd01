/*
 * Builds PaymentsViewModel instances for Dagger: create wraps a SavedStateHandle provider, and
 * each get pulls a handle from it and passes it through newInstance to the constructor.
 */
package com.pelvero.feature.payments;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PaymentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // The provider is asked again on every call, so each new view model gets whatever handle the
    // provider returns at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static PaymentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PaymentsViewModel_Factory(savedStateHandleProvider);
  }

  public static PaymentsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PaymentsViewModel(savedStateHandle);
  }
}
