/*
 * Registers AttendanceViewModel in Hilt's view-model maps. BindsModule maps its class key to the
 * view model typed as ViewModel, and KeyModule enters the same key into a map of booleans.
 */
package com.pelvero.feature.attendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AttendanceViewModel_HiltModules {
  private AttendanceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by class name, held as a string in the matching LazyMapKey
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AttendanceViewModel.class)
    public abstract ViewModel binds(AttendanceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
