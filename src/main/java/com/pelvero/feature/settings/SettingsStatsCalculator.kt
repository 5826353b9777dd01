package com.pelvero.feature.settings

import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.orderhistory.BillPayment
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.ClosedOrderStatus
import com.pelvero.core.model.orderhistory.OrderPaymentKind
import com.pelvero.feature.settings.SettingsContract.HourRevenue
import com.pelvero.feature.settings.SettingsContract.PaymentSplit
import com.pelvero.feature.settings.SettingsContract.StatTiles
import com.pelvero.feature.settings.SettingsContract.TopItem
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import java.math.BigDecimal
import java.math.RoundingMode

/** Decimal scale for money amounts. */
private const val MONEY_SCALE = 2

/** Best-selling items shown on the Settings stats dashboard. */
internal const val TOP_ITEMS_LIMIT = 5

/** Maximum number of orders whose bills are fetched for the top-items ranking. */
internal const val TOP_ITEMS_ORDER_CAP = 50

/** Bounded parallelism for the per-order bill fetches. */
internal const val BILL_FETCH_CONCURRENCY = 5

/**
 * Derives the Settings screen's stats block from closed orders and their bills.
 */
internal object SettingsStatsCalculator {

    /**
     * "Revenue" = [ClosedOrderStatus.Closed] + [ClosedOrderStatus.PartiallyRefunded].
     * [StatTiles.currency] reuses the list's first currency (empty list → empty string).
     */
    fun tiles(orders: List<ClosedOrder>): StatTiles {
        val revenueOrders = orders.filter { it.status.bearsRevenue }
        val total = revenueOrders.sumTotals()
        // The divide needs an explicit scale because an exact quotient can be non-terminating. For
        // example, 10.00 over 3 orders gives 3.33.
        val average = if (revenueOrders.isEmpty()) {
            // Zero is scaled so an empty day shows 0.00, matching the scale of a non-empty
            // average.
            BigDecimal.ZERO.setScale(MONEY_SCALE)
        } else {
            // Average check rounds half-up to the money scale.
            total.divide(BigDecimal(revenueOrders.size), MONEY_SCALE, RoundingMode.HALF_UP)
        }
        // orderCount counts every order, including those bearing no revenue, so orderCount ×
        // averageOrder need not equal revenue.
        return StatTiles(
            revenue = total,
            currency = orders.firstOrNull()?.currency.orEmpty(),
            orderCount = orders.size,
            averageOrder = average,
        )
    }

    /**
     * Revenue binned by local closed-hour in [timeZone] for the bar chart. Orders that bear no
     * revenue or have no close time drop out; bars appear only for hours that made revenue,
     * sorted by hour.
     */
    fun revenueByHour(orders: List<ClosedOrder>, timeZone: TimeZone): List<HourRevenue> =
        orders
            .filter { it.status.bearsRevenue && it.closedAtUtc != null }
            .groupBy { order ->
                requireNotNull(order.closedAtUtc)
                    .toLocalDateTime(timeZone).hour
            }
            .map { (hour, bucket) -> HourRevenue(hour = hour, revenue = bucket.sumTotals()) }
            .sortedBy { it.hour }

    /** Payments of non-refunded bills split into cash, card and everything else. */
    fun paymentSplit(bills: List<Bill>): PaymentSplit {
        // Refunded bills are dropped before flattening, so none of their payments reach any
        // bucket. Every other payment lands in exactly one of cash, card or other.
        val payments = bills.filterNot { it.isRefunded }.flatMap { it.payments }
        return PaymentSplit(
            cash = payments.filter { it.kind == OrderPaymentKind.Cash }.sumAmounts(),
            card = payments.filter { it.kind == OrderPaymentKind.Card }.sumAmounts(),
            other = payments
                .filter { it.kind != OrderPaymentKind.Cash && it.kind != OrderPaymentKind.Card }
                .sumAmounts(),
        )
    }

    /**
     * Best-selling items by summed quantity across the non-refunded bills, truncated to whole
     * units. Ties break by name so the list is stable across loads.
     */
    fun topItems(bills: List<Bill>): List<TopItem> =
        bills
            .filterNot { it.isRefunded }
            .flatMap { it.items }
            .groupBy { it.name }
            .map { (name, lines) ->
                TopItem(name = name, quantity = lines.sumOf { it.quantity }.toInt())
            }
            .sortedWith(compareByDescending<TopItem> { it.quantity }.thenBy { it.name })
            .take(TOP_ITEMS_LIMIT)

    private val ClosedOrderStatus.bearsRevenue: Boolean
        get() = this == ClosedOrderStatus.Closed || this == ClosedOrderStatus.PartiallyRefunded

    /**
     * setScale without a rounding mode throws ArithmeticException if a summed total has more than
     * two decimal places. An empty list folds to 0.00.
     */
    private fun List<ClosedOrder>.sumTotals(): BigDecimal =
        fold(BigDecimal.ZERO) { acc, order -> acc + order.total }.setScale(MONEY_SCALE)

    /**
     * Same scale rule as sumTotals: an amount with more than two decimals throws, and no payments
     * gives 0.00.
     */
    private fun List<BillPayment>.sumAmounts(): BigDecimal =
        fold(BigDecimal.ZERO) { acc, payment -> acc + payment.amount }.setScale(MONEY_SCALE)
}
