/*
 * Registers KitchenStationPickerViewModel in Dagger's ViewModel multibinding maps, keyed lazily by
 * its class. BindsModule maps that key to the view model, typed as ViewModel. KeyModule puts a
 * constant true under the same key in a boolean map.
 */
package com.pelvero.feature.kitchendisplay.picker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KitchenStationPickerViewModel_HiltModules {
  private KitchenStationPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Being abstract, this binding adds no construction logic; the instance comes from the view
     * model's own factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(KitchenStationPickerViewModel.class)
    public abstract ViewModel binds(KitchenStationPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KitchenStationPickerViewModel.class)
    public static boolean provide() {
      // Marker entry that registers the class key in the map.
      return true;
    }
  }
}
