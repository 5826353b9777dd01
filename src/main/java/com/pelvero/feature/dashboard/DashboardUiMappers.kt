/*
 * Turns dashboard order models, filters and load errors into the strings and tones the dashboard
 * shows, reading each label from Android string resources. Every function except toTone is
 * Composable because stringResource and pluralStringResource need a composition. createdLabel
 * measures elapsed time against an injected AppClock, so its text changes only when it is
 * recomposed.
 */
package com.pelvero.feature.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.common.time.AppClock
import com.pelvero.core.designsystem.component.order.OrderStatusTone
import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderSource
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.DashboardOrderType
import kotlin.time.Instant

/**
 * These constants are minute-based and are read only by createdLabel to bucket elapsed time.
 */
private const val MILLIS_PER_MINUTE = 60_000L
private const val MINUTES_PER_DAY = 1_440L
private const val MINUTES_PER_HOUR = 60L

internal fun DashboardOrderStatus.toTone(): OrderStatusTone = when (this) {
    DashboardOrderStatus.Pending -> OrderStatusTone.Pending
    DashboardOrderStatus.Open -> OrderStatusTone.Open
    DashboardOrderStatus.Billing -> OrderStatusTone.Billing
    DashboardOrderStatus.Closed -> OrderStatusTone.Closed
    DashboardOrderStatus.Voided -> OrderStatusTone.Voided
}

@Composable
internal fun statusText(status: DashboardOrderStatus): String = when (status) {
    DashboardOrderStatus.Pending -> stringResource(R.string.dashboard_status_pending)
    DashboardOrderStatus.Open -> stringResource(R.string.dashboard_status_open)
    DashboardOrderStatus.Billing -> stringResource(R.string.dashboard_status_billing)
    DashboardOrderStatus.Closed -> stringResource(R.string.dashboard_status_closed)
    DashboardOrderStatus.Voided -> stringResource(R.string.dashboard_status_voided)
}

@Composable
internal fun readyForPickupLabel(): String = stringResource(R.string.dashboard_status_ready_for_pickup)

@Composable
internal fun typeLabel(order: DashboardOrder): String = if (order.source == DashboardOrderSource.Wolt) {
    stringResource(R.string.dashboard_type_wolt)
} else {
    when (order.type) {
        // A dine-in order with a table number puts that number into the label; without one it
        // falls back to the plain dine-in string.
        DashboardOrderType.DineIn -> order.tableNumber?.let {
            stringResource(R.string.dashboard_type_dinein_table, it)
        } ?: stringResource(R.string.dashboard_type_dinein)
        DashboardOrderType.Takeaway -> stringResource(R.string.dashboard_type_pickup)
        DashboardOrderType.Delivery -> stringResource(R.string.dashboard_type_delivery)
    }
}

@Composable
internal fun itemLines(order: DashboardOrder): List<String> = order.itemPreview.map {
    stringResource(R.string.dashboard_item_line, it.quantity, it.name)
}

@Composable
internal fun overflowLabel(order: DashboardOrder): String? {
    // This counts the items left out of the preview: itemCount 5 with 3 previewed gives 2, which
    // is passed both as the plural quantity and as the format argument. Zero or a negative value
    // returns null, so no overflow text is shown.
    val extra = order.itemCount - order.itemPreview.size
    return if (extra > 0) pluralStringResource(R.plurals.dashboard_items_overflow, extra, extra) else null
}

@Composable
internal fun orderLabel(): String = stringResource(R.string.dashboard_order_label)

@Composable
internal fun orderNumberText(order: DashboardOrder): String =
    stringResource(R.string.dashboard_order_number, order.orderNumber)

/** Relative time since the order was opened. */
@Composable
internal fun createdLabel(openedAtUtc: Instant, clock: AppClock): String {
    // The millisecond difference is truncated to whole minutes, so 59,999 ms counts as 0 and shows
    // "just now". An openedAtUtc later than the clock's current time gives a negative count, which
    // also lands in the first branch.
    val minutes = (clock.now().toEpochMilliseconds() - openedAtUtc.toEpochMilliseconds()) / MILLIS_PER_MINUTE
    return when {
        minutes < 1 -> stringResource(R.string.dashboard_created_just_now)
        minutes < MINUTES_PER_HOUR -> stringResource(R.string.dashboard_created_minutes, minutes)
        // Hours are truncated: 150 minutes shows 2 hours. From 1,440 minutes on, whole days are
        // shown instead.
        minutes < MINUTES_PER_DAY -> stringResource(R.string.dashboard_created_hours, minutes / MINUTES_PER_HOUR)
        else -> stringResource(R.string.dashboard_created_days, minutes / MINUTES_PER_DAY)
    }
}

@Composable
internal fun amountLabel(order: DashboardOrder): String =
    stringResource(R.string.dashboard_amount_format, formatRsdAmount(order.total), order.currency)

@Composable
internal fun filterLabel(filter: DashboardContract.Filter): String = when (filter) {
    DashboardContract.Filter.All -> stringResource(R.string.dashboard_filter_all)
    DashboardContract.Filter.Wolt -> stringResource(R.string.dashboard_filter_wolt)
    DashboardContract.Filter.Pickup -> stringResource(R.string.dashboard_filter_pickup)
    DashboardContract.Filter.Restaurant -> stringResource(R.string.dashboard_filter_restaurant)
}

@Composable
internal fun errorText(error: DashboardContract.LoadError): String = when (error) {
    DashboardContract.LoadError.Network -> stringResource(R.string.dashboard_error_network)
    is DashboardContract.LoadError.Unknown -> error.title ?: stringResource(R.string.dashboard_error_unknown)
}
