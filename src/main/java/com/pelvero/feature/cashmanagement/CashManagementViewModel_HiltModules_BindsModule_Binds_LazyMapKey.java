package com.pelvero.feature.cashmanagement;

/**
 * lazyClassKeyName must equal the fully qualified class name exactly, or map lookups miss.
 */
public final class CashManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CashManagementViewModel keepFieldType;

  /**
   * Lazy representation of the fully qualified class name of {@link CashManagementViewModel} to
   * be used as a key in a {@link java.util.Map Map}.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.cashmanagement.CashManagementViewModel";
}
