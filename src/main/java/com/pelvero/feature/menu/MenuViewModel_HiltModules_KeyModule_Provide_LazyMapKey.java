package com.pelvero.feature.menu;

public final class MenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of MenuViewModel, the map key.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.menu.MenuViewModel";

  // Keeps a reference to the key class.
  static MenuViewModel keepFieldType;
}
