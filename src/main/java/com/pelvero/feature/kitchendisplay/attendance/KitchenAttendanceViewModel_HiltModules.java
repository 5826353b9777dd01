/*
 * Registers KitchenAttendanceViewModel in a class-keyed ViewModel map: BindsModule maps the
 * instance, and KeyModule maps a marker under the same key.
 */
package com.pelvero.feature.kitchendisplay.attendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KitchenAttendanceViewModel_HiltModules {
  private KitchenAttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The instance is stored upcast to ViewModel, exactly as the factory built it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(KitchenAttendanceViewModel.class)
    public abstract ViewModel binds(KitchenAttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KitchenAttendanceViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry matters, not the value.
      return true;
    }
  }
}
