package com.pelvero.core.model.dashboard

import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant

/**
 * A single order as shown on the dashboard (UI-ready flat shape).
 */
data class DashboardOrder(
    val id: UUID,
    val orderNumber: String,
    val openedAtUtc: Instant,
    val type: DashboardOrderType,
    val source: DashboardOrderSource,
    val tableNumber: Int?,
    val status: DashboardOrderStatus,
    val isReadyForPickup: Boolean,
    val total: BigDecimal,
    val currency: String,
    val itemCount: Int,
    /** Preview of the order's line items. */
    val itemPreview: List<DashboardOrderItem>,
)
