package com.pelvero.core.data.repository.dashboard

import com.pelvero.core.model.dashboard.OpenOrdersOutcome

/**
 * Maps the open-orders failure surface to [OpenOrdersOutcome]. Every failure collapses to
 * [OpenOrdersOutcome.Unknown] carrying the Problem title.
 */
internal object DashboardErrorMapper {
    /**
     * Status and Problem code are not carried, so callers can branch only on the title text.
     */
    fun openOrdersFailure(title: String?): OpenOrdersOutcome = OpenOrdersOutcome.Unknown(title)
}
