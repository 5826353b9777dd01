package com.pelvero.navigation;

/**
 * A class to capture and utilize the lazy class-valued {@link dagger.MapKey}s.
 */
public final class WorkspaceChromeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned. Its type keeps WorkspaceChromeViewModel referenced, so the string key still
   * names a class that is present.
   */
  static WorkspaceChromeViewModel keepFieldType;

  /**
   * A String key associated with class {@link WorkspaceChromeViewModel}, to be used for
   * {@link dagger.multibindings.LazyClassKey}.
   */
  public static String lazyClassKeyName = "com.pelvero.navigation.WorkspaceChromeViewModel";
}
