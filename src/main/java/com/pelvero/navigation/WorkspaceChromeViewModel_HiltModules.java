/*
 * Registers WorkspaceChromeViewModel in two Dagger map bindings keyed lazily by its class.
 * BindsModule maps it to ViewModel, and KeyModule records the same class key with the value true.
 */
package com.pelvero.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkspaceChromeViewModel_HiltModules {
  private WorkspaceChromeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkspaceChromeViewModel.class)
    public abstract ViewModel binds(WorkspaceChromeViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkspaceChromeViewModel.class)
    public static boolean provide() {
      // The value is always true, so the entry marks the key without carrying any data.
      return true;
    }
  }
}
