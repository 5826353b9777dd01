@file:JvmName("AttendanceRepositoryImplKt")

package com.pelvero.core.data.repository.attendance

import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.model.attendance.AttendanceStatus
import com.pelvero.core.network.generated.model.MyOpenAttendanceDto

private const val TAG = "Attendance"

/**
 * Only presence is translated and the timestamps are copied as they are. Presence matching is
 * exact and case-sensitive, so an unrecognised value maps to Other instead of failing.
 */
internal fun MyOpenAttendanceDto.toModel(): AttendanceStatus =
    AttendanceStatus(
        currentPresence = currentPresence.toPresence(),
        signedInAtUtc = signedInAtUtc,
        currentSegmentStartedAtUtc = currentSegmentStartedAtUtc,
    )

/** Maps the server's presence name; any unrecognised value becomes [AttendancePresence.Other]. */
private fun String.toPresence(): AttendancePresence =
    when (this) {
        "OnSite" -> AttendancePresence.OnSite
        "MealBreak" -> AttendancePresence.MealBreak
        "RestBreak" -> AttendancePresence.RestBreak
        "OffSiteWork" -> AttendancePresence.OffSiteWork
        "PersonalErrand" -> AttendancePresence.PersonalErrand
        "Unaccounted" -> AttendancePresence.Unaccounted
        else -> AttendancePresence.Other
    }
