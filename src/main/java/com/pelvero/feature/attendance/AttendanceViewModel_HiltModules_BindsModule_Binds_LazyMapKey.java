/*
 * Holds the class-name key string for the BindsModule map entry of AttendanceViewModel.
 */
package com.pelvero.feature.attendance;

public final class AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.attendance.AttendanceViewModel";
}
