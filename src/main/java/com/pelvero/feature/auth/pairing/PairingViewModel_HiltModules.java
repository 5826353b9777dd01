/*
 * Registers PairingViewModel under its class key in two Dagger maps: BindsModule enters the
 * instance as a ViewModel, and KeyModule enters the value true under the same key.
 */
package com.pelvero.feature.auth.pairing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PairingViewModel_HiltModules {
  private PairingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PairingViewModel.class)
    public abstract ViewModel binds(PairingViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PairingViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only records that the class key is present.
      return true;
    }
  }
}
