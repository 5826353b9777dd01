package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome

/**
 * Worker-attendance posture, kept separate from sign-in/out.
 *
 * Suspend-only; every method takes the bearer access token explicitly and returns an outcome type.
 */
@Suppress("TooManyFunctions")
interface KitchenAttendanceRepository {

    /** Current presence of the signed-in worker. */
    suspend fun getStatus(token: String): AttendanceStatusOutcome

    /** Opens the shift. */
    suspend fun clockIn(token: String): AttendanceActionOutcome

    /**
     * Unlike errand and off-site work, this takes no free-text argument.
     */
    suspend fun startRestBreak(token: String): AttendanceActionOutcome

    suspend fun startMealBreak(token: String): AttendanceActionOutcome

    /** Starts a personal errand described by [note]. */
    suspend fun startPersonalErrand(token: String, note: String): AttendanceActionOutcome

    /** Starts off-site work for the given [purpose]. */
    suspend fun startOffSiteWork(token: String, purpose: String): AttendanceActionOutcome

    /**
     * This takes only the token. The presence it reports back later is decoded by toPresence from
     * the wire string.
     */
    suspend fun startOnSite(token: String): AttendanceActionOutcome

    /** Closes the shift. */
    suspend fun clockOut(token: String): AttendanceActionOutcome
}
