package com.pelvero.core.model.dashboard

/** Outcome of fetching the open-orders list. */
sealed interface OpenOrdersOutcome {
    data class Success(val orders: List<DashboardOrder>) : OpenOrdersOutcome
    /**
     * Title may be null, and this case carries no order list.
     */
    data class Unknown(val title: String?) : OpenOrdersOutcome
    data object Network : OpenOrdersOutcome
}
