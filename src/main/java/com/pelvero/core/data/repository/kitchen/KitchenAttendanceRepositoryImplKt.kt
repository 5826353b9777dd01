package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.model.attendance.AttendanceStatus
import com.pelvero.core.network.generated.model.MyOpenAttendanceDto

private const val TAG = "KitchenAttendance"

/**
 * Maps the open-attendance DTO to [AttendanceStatus]. The `current_presence` wire string resolves
 * to the closed [AttendancePresence]; unknown values fall through to [AttendancePresence.Other].
 */
internal fun MyOpenAttendanceDto.toModel(): AttendanceStatus = AttendanceStatus(
    currentPresence = currentPresence.toPresence(),
    signedInAt = signedInAtUtc,
    currentSegmentStartedAt = currentSegmentStartedAtUtc,
)

/**
 * Matching is exact and case-sensitive. A different casing, a stray space or any new server value
 * lands in Other.
 */
private fun String.toPresence(): AttendancePresence = when (this) {
    "OnSite" -> AttendancePresence.OnSite
    "OffSiteWork" -> AttendancePresence.OffSiteWork
    "RestBreak" -> AttendancePresence.RestBreak
    "MealBreak" -> AttendancePresence.MealBreak
    "PersonalErrand" -> AttendancePresence.PersonalErrand
    "Unaccounted" -> AttendancePresence.Unaccounted
    else -> AttendancePresence.Other
}
