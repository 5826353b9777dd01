/*
 * Holds the same class name string as the key for the KeyModule entry.
 */
package com.pelvero.feature.auth.pairing;

public final class PairingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PairingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.auth.pairing.PairingViewModel";
}
