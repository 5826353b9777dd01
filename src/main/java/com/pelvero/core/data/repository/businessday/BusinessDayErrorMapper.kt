package com.pelvero.core.data.repository.businessday

import com.pelvero.core.model.businessday.BusinessDayActionOutcome
import com.pelvero.core.model.businessday.OpenBusinessDayOutcome

/**
 * Pure mapping from a backend Problem to our per-call outcomes, with [OpenBusinessDayOutcome.Unknown]
 * and [BusinessDayActionOutcome.Unknown] as the never-silent fallbacks.
 */
internal object BusinessDayErrorMapper {

    /** Opening a day: the known already-open cases get their reason; anything else is Unknown. */
    fun openBusinessDayFailure(problem: BusinessDayProblem): OpenBusinessDayOutcome = when (problem.code) {
        "BusinessDay.AlreadyOpen" -> OpenBusinessDayOutcome.AlreadyOpen
        "BusinessDay.AlreadyExistsForDate" -> OpenBusinessDayOutcome.AlreadyExistsForDate
        else -> OpenBusinessDayOutcome.Unknown(problem.detail ?: problem.code)
    }

    /**
     * Day actions: an honest pass-through of the backend problem's code and detail, never a guessed
     * reason.
     */
    fun dayActionFailure(problem: BusinessDayProblem): BusinessDayActionOutcome = BusinessDayActionOutcome.Unknown(problem.code, problem.detail)
}
