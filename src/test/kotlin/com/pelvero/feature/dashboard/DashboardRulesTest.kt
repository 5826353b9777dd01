/*
 * Checks filterAndSortOrders directly on five hand-built orders. It covers which orders each
 * filter keeps, that an accepted platform order is hidden under every filter, and both directions
 * of the creation-time sort.
 */
package com.pelvero.feature.dashboard

import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.model.dashboard.DashboardOrderSource
import com.pelvero.core.model.dashboard.DashboardOrderStatus
import com.pelvero.core.model.dashboard.DashboardOrderType
import com.pelvero.feature.dashboard.DashboardContract.Filter
import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

/** The board's filter and sort rules (filterAndSortOrders), and the platform orders it hides. */
class DashboardRulesTest {
    /**
     * Each order's number is n and its creation time is n seconds after the epoch, so creation
     * order matches number order and the expected lists read as sorted numbers.
     */
    private fun order(n: Int, type: DashboardOrderType, source: DashboardOrderSource = DashboardOrderSource.Pos, status: DashboardOrderStatus = DashboardOrderStatus.Open) =
        DashboardOrder(UUID.randomUUID(), "$n", Instant.fromEpochSeconds(n.toLong()), type, source, null, status, false, BigDecimal.ZERO, "RSD", 0, emptyList())

    private val dineIn = order(1, DashboardOrderType.DineIn)
    private val takeaway = order(2, DashboardOrderType.Takeaway)
    private val woltPending = order(3, DashboardOrderType.Takeaway, DashboardOrderSource.Wolt, DashboardOrderStatus.Pending)
    private val woltAccepted = order(4, DashboardOrderType.Takeaway, DashboardOrderSource.Wolt)
    private val delivery = order(5, DashboardOrderType.Delivery, DashboardOrderSource.Other)
    /**
     * The input is shuffled so a time-sorted result cannot come from input order. Order 4 is a
     * platform order that is already accepted (status Open) and must never come back.
     */
    private val all = listOf(woltAccepted, dineIn, delivery, takeaway, woltPending)

    private fun numbers(filter: Filter, descending: Boolean = true) = filterAndSortOrders(all, filter, descending).map { it.orderNumber }

    @Test
    fun filtersMatchTypeAndSourceAndNeverShowAcceptedPlatformOrders() {
        // Delivery order 5 shows only under All. Pickup keeps takeaway orders 2 and 3, and the
        // platform filter keeps only the pending order 3.
        assertEquals(listOf("5", "3", "2", "1"), numbers(Filter.All))
        assertEquals(listOf("3", "2"), numbers(Filter.Pickup))
        assertEquals(listOf("1"), numbers(Filter.Restaurant))
        assertEquals(listOf("3"), numbers(Filter.Wolt))
    }

    @Test
    fun sortsOldestFirstWhenAscending() {
        assertEquals(listOf("1", "2", "3", "5"), numbers(Filter.All, descending = false))
    }
}
