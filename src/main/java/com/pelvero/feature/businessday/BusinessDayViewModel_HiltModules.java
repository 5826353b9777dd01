/*
 * Registers BusinessDayViewModel under its class key in two Dagger maps: BindsModule enters the
 * instance as a ViewModel, and KeyModule enters the value true under the same key.
 */
package com.pelvero.feature.businessday;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BusinessDayViewModel_HiltModules {
  private BusinessDayViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BusinessDayViewModel.class)
    public abstract ViewModel binds(BusinessDayViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BusinessDayViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only records that the class key is present.
      return true;
    }
  }
}
