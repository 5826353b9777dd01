/*
 * Holds PinLoginViewModel's fully qualified name as the string form of its map key.
 */
package com.pelvero.feature.auth.pin;

public final class PinLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PinLoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.auth.pin.PinLoginViewModel";
}
