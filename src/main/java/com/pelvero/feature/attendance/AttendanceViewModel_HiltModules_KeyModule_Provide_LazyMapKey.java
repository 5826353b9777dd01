/*
 * Holds the class-name key string for the KeyModule map entry of AttendanceViewModel.
 */
package com.pelvero.feature.attendance;

public final class AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.attendance.AttendanceViewModel";
}
