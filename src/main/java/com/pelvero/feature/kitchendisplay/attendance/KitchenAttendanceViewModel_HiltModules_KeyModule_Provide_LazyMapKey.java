package com.pelvero.feature.kitchendisplay.attendance;

public final class KitchenAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must stay identical to the binds-module key string for the same class.
     */
    public static String lazyClassKeyName = "com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel";

    // References the keyed class so its type is kept
    static KitchenAttendanceViewModel keepFieldType;
}
