package com.pelvero.feature.orderhistory;

public final class OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of OrderHistoryViewModel, the map key.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.orderhistory.OrderHistoryViewModel";

  // Keeps a reference to the key class.
  static OrderHistoryViewModel keepFieldType;
}
