/*
 * An action ends in success, network failure, or an unknown result with optional code and detail.
 */
package com.pelvero.core.model.attendance

/** How an attendance action ended. */
sealed interface AttendanceActionOutcome {
    data object Success : AttendanceActionOutcome
    data object Network : AttendanceActionOutcome
    data class Unknown(val code: String?, val detail: String?) : AttendanceActionOutcome
}
