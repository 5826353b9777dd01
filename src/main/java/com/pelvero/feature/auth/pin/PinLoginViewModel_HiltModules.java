/*
 * Registers PinLoginViewModel under its class key in two Dagger maps: BindsModule enters the
 * instance as a ViewModel, and KeyModule enters the value true under the same key.
 */
package com.pelvero.feature.auth.pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PinLoginViewModel_HiltModules {
  private PinLoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PinLoginViewModel.class)
    public abstract ViewModel binds(PinLoginViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PinLoginViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only records that the class key is present.
      return true;
    }
  }
}
