/*
 * Registers CashManagementViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule puts the instance into a map of ViewModel, and KeyModule puts a constant true into a
 * map of Boolean.
 */
package com.pelvero.feature.cashmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CashManagementViewModel_HiltModules {
  private CashManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CashManagementViewModel.class)
    public abstract ViewModel binds(CashManagementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CashManagementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
