/*
 * Holds the class-name string used as the lazy map key for the OrderViewModel binding.
 */
package com.pelvero.feature.orders;

public final class OrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.orders.OrderViewModel";
}
