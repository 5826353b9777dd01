/*
 * Checks SettingsStatsCalculator on hand-built orders and bills: the summary tiles, revenue by
 * local close hour, the split of payments by kind and the top items. The order and bill builders
 * fix every field a test doesn't vary (RSD, cash, a 09:10 UTC close by default). Each test then
 * gives only the amounts, statuses, times and quantities its expectations rest on.
 */
package com.pelvero.feature.settings

import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.orderhistory.BillItem
import com.pelvero.core.model.orderhistory.BillPayment
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.ClosedOrderStatus
import com.pelvero.core.model.orderhistory.OrderHistoryChannel
import com.pelvero.core.model.orderhistory.OrderHistoryType
import com.pelvero.core.model.orderhistory.OrderPaymentKind
import com.pelvero.feature.settings.SettingsContract.HourRevenue
import com.pelvero.feature.settings.SettingsContract.StatTiles
import com.pelvero.feature.settings.SettingsContract.TopItem
import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsStatsCalculatorTest {
    private fun order(total: String, status: ClosedOrderStatus = ClosedOrderStatus.Closed, closedAt: String? = "2025-03-01T09:10:00Z") = ClosedOrder(
        UUID.randomUUID(), "1", OrderHistoryType.DineIn, OrderHistoryChannel.Pos, null, Instant.parse("2025-03-01T08:00:00Z"),
        closedAt?.let(Instant::parse), BigDecimal(total), "RSD", OrderPaymentKind.Cash, status,
    )

    /**
     * Item prices and the bill total are zero, so results come only from payments, quantities and
     * the refunded flag.
     */
    private fun bill(payments: List<Pair<OrderPaymentKind, String>>, items: List<Pair<String, String>> = emptyList(), refunded: Boolean = false) = Bill(
        UUID.randomUUID(), BigDecimal.ZERO, taxLines = emptyList(),
        items = items.map { (name, qty) -> BillItem(BigDecimal(qty), name, BigDecimal.ZERO, emptyList()) },
        payments = payments.map { (kind, amount) -> BillPayment("m", kind, BigDecimal(amount), null) },
        fiscalReference = null, isRefunded = refunded, isPaid = true,
    )

    @Test
    fun tilesCountEveryOrderButAverageOnlyRevenueBearingOnes() {
        val orders = listOf(
            order("100.00"), order("50.5", ClosedOrderStatus.PartiallyRefunded),
            order("30.00", ClosedOrderStatus.Refunded), order("0", ClosedOrderStatus.Complimentary),
        )
        // Revenue 150.50 sums the Closed and PartiallyRefunded totals and the count takes all four
        // orders. The average divides 150.50 by those two orders, giving 75.25.
        assertEquals(StatTiles(BigDecimal("150.50"), "RSD", 4, BigDecimal("75.25")), SettingsStatsCalculator.tiles(orders))
        // 10.00 over 3 orders rounds to 3.33; 0.05 over 2 rounds half up to 0.03.
        assertEquals(BigDecimal("3.33"), SettingsStatsCalculator.tiles(List(3) { order(if (it == 0) "10" else "0") }).averageOrder)
        assertEquals(BigDecimal("0.03"), SettingsStatsCalculator.tiles(listOf(order("0.05"), order("0"))).averageOrder)
        // With no orders the currency comes back empty, and the money values still carry two
        // decimals.
        assertEquals(StatTiles(BigDecimal("0.00"), "", 0, BigDecimal("0.00")), SettingsStatsCalculator.tiles(emptyList()))
    }

    @Test
    fun revenueByHourBinsRevenueByLocalCloseHour() {
        // The refunded 99 and the 7 with no close time stay out. The 5 and the 2.5 share hour 9
        // for 7.50, and hours come back ascending with empty ones omitted.
        val orders = listOf(
            order("10", closedAt = "2025-03-01T13:00:00Z"), order("5", closedAt = "2025-03-01T09:59:59Z"),
            order("2.5", closedAt = "2025-03-01T09:00:00Z"), order("99", ClosedOrderStatus.Refunded), order("7", closedAt = null),
        )
        assertEquals(
            listOf(HourRevenue(9, BigDecimal("7.50")), HourRevenue(13, BigDecimal("10.00"))),
            SettingsStatsCalculator.revenueByHour(orders, TimeZone.UTC),
        )
        // At these close times Belgrade is one hour ahead of UTC, which moves the bins to 10 and
        // 14.
        assertEquals(listOf(10, 14), SettingsStatsCalculator.revenueByHour(orders, TimeZone.of("Europe/Belgrade")).map { it.hour })
    }

    @Test
    fun paymentSplitLeavesRefundedBillsOut() {
        val split = SettingsStatsCalculator.paymentSplit(
            listOf(
                bill(listOf(OrderPaymentKind.Cash to "300", OrderPaymentKind.Card to "150.5")),
                bill(listOf(OrderPaymentKind.Other to "20", OrderPaymentKind.Mixed to "1")),
                bill(listOf(OrderPaymentKind.Cash to "1000"), refunded = true),
            ),
        )
        // Mixed counts as Other (20 + 1 = 21.00), and the refunded bill's 1000 in cash is left out
        // of every figure.
        assertEquals(listOf("300.00", "150.50", "21.00", "471.50"), listOf(split.cash, split.card, split.other, split.total).map { it.toPlainString() })
    }

    @Test
    fun topItemsSumQuantitiesAndBreakTiesByName() {
        val bills = listOf(
            bill(emptyList(), listOf("Burger" to "1.5", "Pivo" to "3", "Hleb" to "2")),
            bill(emptyList(), listOf("Burger" to "1.5", "Ćevapi" to "2", "Sok" to "1", "Kafa" to "1.9", "Čaj" to "1")),
            bill(emptyList(), listOf("Salata" to "9"), refunded = true),
        )
        // Burger's 1.5 + 1.5 makes 3 and goes before Pivo by name, and Kafa's 1.9 shows as 1. Only
        // five items return, so Sok and Čaj drop out, and the refunded Salata never counts.
        assertEquals(
            listOf(TopItem("Burger", 3), TopItem("Pivo", 3), TopItem("Hleb", 2), TopItem("Ćevapi", 2), TopItem("Kafa", 1)),
            SettingsStatsCalculator.topItems(bills),
        )
    }
}
