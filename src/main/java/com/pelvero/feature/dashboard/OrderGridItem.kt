package com.pelvero.feature.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.time.AppClock
import com.pelvero.core.designsystem.component.order.DashboardOrderCard
import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderStatus

/**
 * Tapping the card only publishes OrderClicked with the order id. Pending orders are always
 * highlighted, whether or not their id is in attentionOrderIds.
 */
@Composable
internal fun LazyGridItemScope.OrderGridItem(
    order: DashboardOrder,
    clock: AppClock,
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
    attentionOrderIds: Set<String>,
) {
    // The pickup label is passed only for orders ready for pickup. Otherwise it is null.
    DashboardOrderCard(
        createdLabel = order.openedAtUtc.createdLabel(clock),
        orderLabel = orderLabel(),
        orderNumber = order.orderNumberText(),
        statusLabel = order.status.statusText(),
        status = order.status.toTone(),
        readyForPickupLabel = if (order.isReadyForPickup) readyForPickupLabel() else null,
        typeLabel = order.typeLabel(),
        lines = order.itemLines(),
        moreItemsLabel = order.overflowLabel(),
        totalLabel = stringResource(R.string.dashboard_total),
        totalValue = order.amountLabel(),
        onClick = { eventPublisher(DashboardContract.UiEvent.OrderClicked(order.id)) },
        needsAttention = order.id in attentionOrderIds || order.status == DashboardOrderStatus.Pending,
    )
}
