package com.pelvero.core.data.repository.dashboard

import com.pelvero.core.model.dashboard.OpenOrdersOutcome

/**
 * Read access to the dashboard's open-orders board.
 *
 * Suspend-only; returns [com.pelvero.core.model.dashboard.OpenOrdersOutcome] rather than throwing.
 */
interface DashboardRepository {

    /** Fetches the currently open orders. */
    suspend fun getOpenOrders(): OpenOrdersOutcome
}
