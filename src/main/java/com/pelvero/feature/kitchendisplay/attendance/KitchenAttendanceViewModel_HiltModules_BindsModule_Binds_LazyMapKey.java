package com.pelvero.feature.kitchendisplay.attendance;

public final class KitchenAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal the fully qualified name of KitchenAttendanceViewModel exactly.
     */
    public static String lazyClassKeyName = "com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel";

    // References the keyed class so its type is kept
    static KitchenAttendanceViewModel keepFieldType;
}
