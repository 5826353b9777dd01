package com.pelvero.core.data.repository.dashboard

import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderItem
import com.pelvero.core.model.dashboard.DashboardOrderSource
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.DashboardOrderType
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.core.network.generated.model.PosDashboardOrderDto
import com.pelvero.core.network.generated.model.PosOrderStatus
import com.pelvero.core.network.generated.model.SalesChannel
import java.math.BigDecimal

// region Mapping (generated DTO -> domain)

/**
 * Maps the generated open-orders row to [DashboardOrder]. Order type and status map one-to-one to
 * their domain enums; sales channels other than POS and Wolt fall back to
 * [DashboardOrderSource.Other].
 */
internal fun PosDashboardOrderDto.toModel(): DashboardOrder =
    DashboardOrder(
        orderId = id,
        orderNumber = orderNumber,
        openedAt = openedAtUtc,
        type =
        when (type) {
            // There is no else branch. A new OrderType constant breaks compilation here instead of
            // mapping silently.
            OrderType.DINE_MINUS_IN -> DashboardOrderType.DineIn
            OrderType.TAKEAWAY -> DashboardOrderType.Takeaway
            OrderType.DELIVERY -> DashboardOrderType.Delivery
        },
        source = when (source) {
            // The else branch keeps this open, so a new channel becomes Other without a change
            // here.
            SalesChannel.POS -> DashboardOrderSource.Pos
            SalesChannel.WOLT -> DashboardOrderSource.Wolt
            else -> DashboardOrderSource.Other
        },
        tableNumber = tableNumber,
        status =
        when (status) {
            // This is exhaustive like the type mapping. A new PosOrderStatus must get a domain
            // value here before this compiles.
            PosOrderStatus.PENDING -> DashboardOrderStatus.Pending
            PosOrderStatus.OPEN -> DashboardOrderStatus.Open
            PosOrderStatus.BILLING -> DashboardOrderStatus.Billing
            PosOrderStatus.CLOSED -> DashboardOrderStatus.Closed
            PosOrderStatus.VOIDED -> DashboardOrderStatus.Voided
        },
        readyForPickup = isReadyForPickup,
        // The float->money crossing: BigDecimal.valueOf goes through the double's canonical
        // string form, so no binary drift is carried into the amount.
        total = BigDecimal.valueOf(totalAmount),
        currency = currency,
        itemCount = itemCount,
        itemPreview =
        itemPreview.map { item ->
            DashboardOrderItem(qty = item.quantity.toInt(), name = item.snapshotName)
        },
    )
