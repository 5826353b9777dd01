package com.pelvero;

/**
 * Holds the class key name used by the lazy map binding of the BindsModule.
 */
public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainActivityViewModel keepFieldType;

  /**
   * Must equal MainActivityViewModel's fully qualified class name, because the lazy map key is
   * matched by this string.
   */
  public static String lazyClassKeyName = "com.pelvero.MainActivityViewModel";
}
