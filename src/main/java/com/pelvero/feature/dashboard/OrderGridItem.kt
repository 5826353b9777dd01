/*
 * Renders one dashboard order as a clickable card inside a lazy grid cell, turning the order's
 * fields into display labels through helper functions and string resources. Clicking the card
 * publishes an OrderClicked event carrying the order's id to the given publisher.
 */
package com.pelvero.feature.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.time.AppClock
import com.pelvero.core.designsystem.component.order.DashboardOrderCard
import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import java.util.UUID

@Composable
internal fun LazyGridItemScope.OrderGridItem(
    order: DashboardOrder,
    clock: AppClock,
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
    attentionOrderIds: Set<UUID>,
) {
    // The card is flagged for attention when the order id is in attentionOrderIds or the order is
    // still Pending, so a pending order is flagged even when absent from the set; the ready label
    // is passed only when the order is ready for pickup, otherwise null.
    DashboardOrderCard(
        createdLabel = createdLabel(order.openedAtUtc, clock),
        orderLabel = orderLabel(),
        orderNumber = orderNumberText(order),
        statusText = statusText(order.status),
        statusTone = order.status.toTone(),
        readyLabel = if (order.isReadyForPickup) readyForPickupLabel() else null,
        typeLabel = typeLabel(order),
        itemLines = itemLines(order),
        overflowLabel = overflowLabel(order),
        totalLabel = stringResource(R.string.dashboard_total),
        amountLabel = amountLabel(order),
        onClick = { eventPublisher(DashboardContract.UiEvent.OrderClicked(order.id)) },
        attention = order.id in attentionOrderIds || order.status == DashboardOrderStatus.Pending,
    )
}
