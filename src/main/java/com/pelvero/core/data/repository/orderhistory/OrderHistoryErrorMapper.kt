package com.pelvero.core.data.repository.orderhistory

import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.RefundOutcome

/**
 * Maps an [OrderHistoryProblem] to the matching outcome type. Every problem
 * currently maps to the `Unknown` outcome, carrying the problem's code and
 * detail so the screen can render them.
 */
internal object OrderHistoryErrorMapper {

    // ── List ──────────────────────────────────────────────────────────────

    fun closedOrdersFailure(problem: OrderHistoryProblem): ClosedOrdersOutcome =
        ClosedOrdersOutcome.Unknown(problem.code, problem.detail)

    // ── Detail ────────────────────────────────────────────────────────────

    fun orderBillsFailure(problem: OrderHistoryProblem): OrderBillsOutcome =
        OrderBillsOutcome.Unknown(problem.code, problem.detail)

    // ── Refund ────────────────────────────────────────────────────────────

    fun refundFailure(problem: OrderHistoryProblem): RefundOutcome =
        RefundOutcome.Unknown(problem.code, problem.detail)
}
