package com.pelvero.core.model.attendance

/** Where the staff member is during a clock-in. */
enum class AttendancePresence {
    /**
     * Only OnSite counts as present. Every other value makes isAway true.
     */
    OnSite,
    OffSiteWork,
    RestBreak,
    MealBreak,
    PersonalErrand,
    Unaccounted,
    Other,
}
