package com.pelvero.feature.kitchendisplay.picker;

public final class KitchenStationPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of KitchenStationPickerViewModel, the map key.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel";

  // Keeps a reference to the key class.
  static KitchenStationPickerViewModel keepFieldType;
}
