/*
 * Holds the class-name string that keys KeyModule's true flag for OrderViewModel. It is the same
 * string as the binds key holder.
 */
package com.pelvero.feature.orders;

public final class OrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.orders.OrderViewModel";
}
