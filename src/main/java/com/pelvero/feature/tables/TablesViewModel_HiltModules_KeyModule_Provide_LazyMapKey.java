package com.pelvero.feature.tables;

// Class name used as the lazy class map key for TablesViewModel.
public final class TablesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.tables.TablesViewModel";

  static TablesViewModel keepFieldType;
}
