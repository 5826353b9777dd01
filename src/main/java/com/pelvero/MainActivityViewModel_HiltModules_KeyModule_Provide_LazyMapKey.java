package com.pelvero;

/**
 * Holds the class key name used by the lazy map binding of the KeyModule.
 */
public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainActivityViewModel keepFieldType;

  /**
   * Must stay identical to the BindsModule key name so that both map entries point to the same
   * view model.
   */
  public static String lazyClassKeyName = "com.pelvero.MainActivityViewModel";
}
