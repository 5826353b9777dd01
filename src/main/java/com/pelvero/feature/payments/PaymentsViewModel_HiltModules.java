/*
 * Registers PaymentsViewModel with Hilt under a lazy class key, so the class is only loaded when
 * its key is used.
 */
package com.pelvero.feature.payments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentsViewModel_HiltModules {
  private PaymentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to the view model itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PaymentsViewModel.class)
    public abstract ViewModel binds(PaymentsViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Maps the same key to true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PaymentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
