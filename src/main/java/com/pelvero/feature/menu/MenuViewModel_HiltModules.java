/*
 * Registers MenuViewModel in Dagger's ViewModel multibinding maps under a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule adds a true marker
 * under the same key. Private constructors leave these modules usable only through their
 * annotations.
 */
package com.pelvero.feature.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MenuViewModel_HiltModules {
  private MenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MenuViewModel.class)
    public abstract ViewModel binds(MenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MenuViewModel.class)
    public static boolean provide() {
      // Marker entry that registers the class key in the map.
      return true;
    }
  }
}
