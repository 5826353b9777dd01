/*
 * Defines the dashboard screen's state, events, one-shot side effects and callbacks, plus the
 * function that builds the list the screen shows. UiState holds the raw orders together with the
 * chosen filter and sort direction. Its visibleOrders field is derived from those three and is
 * recomputed only by withOrders. Changing any of them with a plain copy leaves visibleOrders
 * stale.
 */
package com.pelvero.feature.dashboard

import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderSource
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.DashboardOrderType
import com.pelvero.core.model.order.OrderDetail
import java.util.UUID

interface DashboardContract {
    enum class Stage { Loading, Ready, Error }

    /**
     * By default the stage is Loading, the lists are empty and the sort puts the newest orders
     * first, so visibleOrders starts consistent with orders.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val orders: List<DashboardOrder> = emptyList(),
        val filter: Filter = Filter.All,
        val sortDescending: Boolean = true,
        val visibleOrders: List<DashboardOrder> = emptyList(),
        val attentionOrderIds: Set<UUID> = emptySet(),
        val loadError: LoadError? = null,
        val pendingOrder: PendingOrderUi? = null,
    ) {
        /**
         * Any argument left out keeps its current value. For example, withOrders(filter =
         * Filter.Pickup) reuses the current orders and sort direction and re-derives visibleOrders
         * from them.
         */
        fun withOrders(
            orders: List<DashboardOrder> = this.orders,
            filter: Filter = this.filter,
            sortDescending: Boolean = this.sortDescending,
        ): UiState = copy(
            orders = orders,
            filter = filter,
            sortDescending = sortDescending,
            visibleOrders = filterAndSortOrders(orders, filter, sortDescending),
        )
    }

    data class PendingOrderUi(
        val orderId: UUID,
        val detail: OrderDetail? = null,
        val submitting: Boolean = false,
        val error: LoadError? = null,
    )

    sealed interface LoadError {
        data object Network : LoadError
        data class Unknown(val title: String? = null) : LoadError
    }

    enum class Filter { All, Wolt, Pickup, Restaurant }

    sealed interface UiEvent {
        data object Refresh : UiEvent
        data object ToggleSort : UiEvent
        data class FilterSelected(val filter: Filter) : UiEvent
        data class OrderClicked(val orderId: UUID) : UiEvent
        data object NewOrderClicked : UiEvent
        data object DismissError : UiEvent
        data object DismissPending : UiEvent
        data object RetryPending : UiEvent
        data object AcceptFireAll : UiEvent
        data object AcceptDontFire : UiEvent
        data object DeclineOrder : UiEvent
    }

    sealed interface SideEffect {
        data class NavigateToOrder(val orderId: UUID) : SideEffect
        data object NavigateToNewOrder : SideEffect
    }

    data class ScreenCallbacks(
        val onStartOrder: (type: String, tableId: Int?, guests: Int?) -> Unit,
        val onOrderSelected: (orderId: UUID) -> Unit,
    )
}

/**
 * Filter + sort the raw order list for display. Wolt orders are hidden unless
 * their status is `Pending`.
 */
internal fun filterAndSortOrders(
    orders: List<DashboardOrder>,
    filter: DashboardContract.Filter,
    sortDescending: Boolean,
): List<DashboardOrder> {
    // This runs before the filter is applied, so Filter.Wolt lists only pending Wolt orders. A
    // Wolt order whose status moves past Pending disappears on the next recompute.
    val withoutAccepted = orders.filterNot {
        it.source == DashboardOrderSource.Wolt && it.status != DashboardOrderStatus.Pending
    }
    val filtered = when (filter) {
        DashboardContract.Filter.All -> withoutAccepted
        DashboardContract.Filter.Wolt -> withoutAccepted.filter { it.source == DashboardOrderSource.Wolt }
        // Pickup matches only Takeaway and Restaurant matches only DineIn. Any other order type
        // shows up only under All.
        DashboardContract.Filter.Pickup -> withoutAccepted.filter { it.type == DashboardOrderType.Takeaway }
        DashboardContract.Filter.Restaurant -> withoutAccepted.filter { it.type == DashboardOrderType.DineIn }
    }
    // Both sorts are stable, so orders with equal openedAtUtc keep their input order. With
    // descending on, an order opened at 11:00 comes before one opened at 10:00.
    return if (sortDescending) {
        filtered.sortedByDescending { it.openedAtUtc }
    } else {
        filtered.sortedBy { it.openedAtUtc }
    }
}
