package com.pelvero.core.data.repository.cashmanagement

import com.pelvero.core.data.repository.common.Problem
import com.pelvero.core.model.businessday.OpenCashShiftOutcome
import com.pelvero.core.model.cashmanagement.CashMovementOutcome
import com.pelvero.core.model.cashmanagement.CashStatusOutcome
import com.pelvero.core.model.cashmanagement.CashTransactionsOutcome

/**
 * Translates a cash-management/opening [Problem] into the UI-facing typed outcome, so HTTP
 * problems do not leak to the UI.
 */
internal object CashManagementErrorMapper {

    /** Status-probe failure; always mapped to [CashStatusOutcome.Unknown]. */
    fun statusFailure(problem: Problem): CashStatusOutcome =
        CashStatusOutcome.Unknown(problem.code, problem.detail)

    /**
     * List read failure. [CashTransactionsOutcome.Unknown] carries only code/detail.
     */
    fun transactionsFailure(problem: Problem): CashTransactionsOutcome =
        CashTransactionsOutcome.Unknown(problem.code, problem.detail)

    /**
     * Write-commit failure (cash in/out/drop); always mapped to [CashMovementOutcome.Unknown].
     */
    fun movementFailure(problem: Problem): CashMovementOutcome =
        CashMovementOutcome.Unknown(problem.code, problem.detail)

    /**
     * Open-shift commit failure into the mirror [OpenCashShiftOutcome]. Both
     * `AlreadyOpenForTerminal` and `AlreadyOpenForDrawer` map to `AlreadyOpen`; unmapped codes
     * fall back to `Unknown` with the detail, or the code when there is no detail.
     */
    fun openCashShiftFailure(problem: Problem): OpenCashShiftOutcome = when (problem.code) {
        "CashShift.AlreadyOpenForTerminal",
        "CashShift.AlreadyOpenForDrawer",
        -> OpenCashShiftOutcome.AlreadyOpen
        "CashShift.DrawerNotFoundOrInactive" -> OpenCashShiftOutcome.DrawerInvalid
        "CashShift.NoOpenBusinessDay" -> OpenCashShiftOutcome.NoOpenBusinessDay
        else -> OpenCashShiftOutcome.Unknown(problem.detail ?: problem.code)
    }
}
