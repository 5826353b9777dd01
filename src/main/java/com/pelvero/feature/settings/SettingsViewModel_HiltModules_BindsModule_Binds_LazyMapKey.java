package com.pelvero.feature.settings;

// Class name used as the lazy class map key for SettingsViewModel.
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
