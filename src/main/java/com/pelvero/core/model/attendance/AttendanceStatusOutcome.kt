/*
 * A status fetch yields clocked in with its AttendanceStatus, clocked out, network failure, or
 * unknown with nullable code and detail.
 */
package com.pelvero.core.model.attendance

/** How a status fetch ended. */
sealed interface AttendanceStatusOutcome {
    data class ClockedIn(val status: AttendanceStatus) : AttendanceStatusOutcome
    data object ClockedOut : AttendanceStatusOutcome
    /** Network failure. */
    data object Network : AttendanceStatusOutcome
    data class Unknown(val code: String?, val detail: String?) : AttendanceStatusOutcome
}
