/*
 * Registers PaymentViewModel with Dagger through two map entries under one lazy class key.
 * BindsModule exposes the injected view model as a ViewModel, and KeyModule adds a true flag under
 * that same key.
 */
package com.pelvero.feature.orders.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public abstract ViewModel binds(PaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public static boolean provide() {
      // The value is always true. Only the entry's presence under the key carries meaning.
      return true;
    }
  }
}
