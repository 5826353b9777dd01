/*
 * Declares suspend operations for order history: listing closed orders by filter and sort, loading
 * one order's bills, and refunding a single bill, each returning its own outcome type.
 */
package com.pelvero.core.data.repository.orderhistory

import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistorySort
import com.pelvero.core.model.orderhistory.RefundOutcome
import java.util.UUID

interface OrderHistoryRepository {
    suspend fun getClosedOrders(
        filter: OrderHistoryFilter,
        sort: OrderHistorySort,
    ): ClosedOrdersOutcome

    suspend fun getOrderBills(orderId: UUID): OrderBillsOutcome

    /**
     * Refunds act on a bill's id, not an order's, so callers first need the bill ids from
     * getOrderBills.
     */
    suspend fun refundBill(billId: UUID): RefundOutcome
}
