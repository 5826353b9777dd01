/*
 * Registers TablesViewModel with Hilt under a lazy class key, so the class is only loaded when its
 * key is used.
 */
package com.pelvero.feature.tables;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TablesViewModel_HiltModules {
  private TablesViewModel_HiltModules() {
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
    @LazyClassKey(TablesViewModel.class)
    public abstract ViewModel binds(TablesViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Maps the same key to true. TablesViewModel_HiltModules_KeyModule_ProvideFactory exposes this
     * value as a factory.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TablesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
