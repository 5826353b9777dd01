/*
 * Registers OrderViewModel with Dagger through two map entries that share one lazy class key.
 * BindsModule exposes the injected view model as a ViewModel, and KeyModule adds a true flag under
 * that same key.
 */
package com.pelvero.feature.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OrderViewModel.class)
    public abstract ViewModel binds(OrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrderViewModel.class)
    public static boolean provide() {
      // The value is always true. It is the entry's presence under the key that matters.
      return true;
    }
  }
}
