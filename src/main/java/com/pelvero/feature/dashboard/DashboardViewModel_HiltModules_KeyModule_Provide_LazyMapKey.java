package com.pelvero.feature.dashboard;

/**
 * lazyClassKeyName must equal the fully qualified class name, or lookups miss.
 */
public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DashboardViewModel keepFieldType;

  /**
   * Lazy representation of the fully qualified class name of {@link DashboardViewModel} to
   * be used as a key in a {@link java.util.Map Map}.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.dashboard.DashboardViewModel";
}
