/*
 * Puts KitchenBoardViewModel into the class-keyed ViewModel map: BindsModule supplies the
 * instance, and KeyModule supplies a true marker under the same key.
 */
package com.pelvero.feature.kitchendisplay.board;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KitchenBoardViewModel_HiltModules {
  private KitchenBoardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The instance is stored upcast to ViewModel, with no wrapping.
     */
    @Binds
    @IntoMap
    @LazyClassKey(KitchenBoardViewModel.class)
    public abstract ViewModel binds(KitchenBoardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KitchenBoardViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry matters, not its value.
      return true;
    }
  }
}
