/*
 * Result of an order-bills request: the bills on success, a possibly null error code, or a network
 * failure.
 */
package com.pelvero.core.model.orderhistory

sealed interface OrderBillsOutcome {
    data class Success(val orderBills: OrderBills) : OrderBillsOutcome
    data class Unknown(
        val code: String?,
        val detail: String? = null,
    ) : OrderBillsOutcome

    data object Network : OrderBillsOutcome
}
