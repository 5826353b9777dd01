/*
 * Holds BusinessDayViewModel's fully qualified name as the string form of its map key.
 */
package com.pelvero.feature.businessday;

public final class BusinessDayViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BusinessDayViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.businessday.BusinessDayViewModel";
}
