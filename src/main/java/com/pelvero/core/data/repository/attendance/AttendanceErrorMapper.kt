/*
 * Converts a failure Problem into the Unknown variant of an attendance status or action outcome,
 * copying code and detail as given; no code is matched to any other variant.
 */
package com.pelvero.core.data.repository.attendance

import com.pelvero.core.data.repository.common.Problem
import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome

/**
 * Maps an attendance failure [Problem] to the `Unknown` outcome, carrying its
 * `code`/`detail`.
 */
internal object AttendanceErrorMapper {
    fun statusFailure(problem: Problem): AttendanceStatusOutcome =
        AttendanceStatusOutcome.Unknown(code = problem.code, detail = problem.detail)

    fun actionFailure(problem: Problem): AttendanceActionOutcome =
        AttendanceActionOutcome.Unknown(code = problem.code, detail = problem.detail)
}
