package com.pelvero.feature.dashboard

import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderSource
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.DashboardOrderType

/**
 * Filter + sort the raw order list for display. Wolt orders are hidden unless
 * their status is `Pending`.
 */
internal fun filterAndSortOrders(
    orders: List<DashboardOrder>,
    filter: DashboardContract.Filter,
    sortDescending: Boolean,
): List<DashboardOrder> {
    // Non-pending Wolt orders are dropped before any filter, so even the Wolt filter shows only
    // pending ones.
    val withoutAccepted = orders.filterNot {
        it.source == DashboardOrderSource.Wolt && it.status != DashboardOrderStatus.Pending
    }
    val filtered = when (filter) {
        DashboardContract.Filter.All -> withoutAccepted
        DashboardContract.Filter.Wolt -> withoutAccepted.filter { it.source == DashboardOrderSource.Wolt }
        // Pickup matches by Takeaway type, whatever the source.
        DashboardContract.Filter.Pickup -> withoutAccepted.filter { it.type == DashboardOrderType.Takeaway }
        DashboardContract.Filter.Restaurant -> withoutAccepted.filter { it.type == DashboardOrderType.DineIn }
    }
    // Both sorts are stable, so orders with equal openedAtUtc keep their input order.
    return if (sortDescending) {
        filtered.sortedByDescending { it.openedAtUtc }
    } else {
        filtered.sortedBy { it.openedAtUtc }
    }
}
