/*
 * Declares suspending attendance calls: one status read returning a status outcome and seven
 * actions returning an action outcome, covering clock in and out, meal and rest breaks, off-site
 * work, personal errands and on-site.
 */
package com.pelvero.core.data.repository.attendance

import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome

/**
 * Clock-in/out and presence contract. Every call returns a typed outcome.
 */
interface AttendanceRepository {
    suspend fun getStatus(): AttendanceStatusOutcome

    suspend fun clockIn(): AttendanceActionOutcome

    suspend fun clockOut(): AttendanceActionOutcome

    suspend fun startMealBreak(): AttendanceActionOutcome

    suspend fun startRestBreak(): AttendanceActionOutcome

    suspend fun startOffSiteWork(purpose: String): AttendanceActionOutcome

    /**
     * The note may be null, unlike the off-site purpose.
     */
    suspend fun startPersonalErrand(note: String?): AttendanceActionOutcome

    suspend fun startOnSite(): AttendanceActionOutcome
}
