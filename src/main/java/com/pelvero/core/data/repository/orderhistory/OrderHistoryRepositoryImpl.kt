package com.pelvero.core.data.repository.orderhistory

import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistorySort
import com.pelvero.core.model.orderhistory.RefundOutcome
import com.pelvero.core.network.generated.api.BillApi
import com.pelvero.core.network.generated.api.OrderApi
import com.pelvero.core.network.generated.model.PagedListOfPosClosedOrderDto
import com.pelvero.core.network.generated.model.PosOrderBillsDto
import com.pelvero.core.network.generated.model.RefundBillResponse
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Wrapper nad `OrderApi` / `BillApi` pro historii objednávek
 * (uzavřené objednávky, účty, refund).
 *
 * Výstupy jsou sealed outcomy — žádné výjimky nepropagují (vše se
 * zachytí a mapuje na `Network`). Chybový přenos řeší [OrderHistoryErrorMapper]
 * (DRY pro closed/bills/refund).
 */
class OrderHistoryRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val billApi: BillApi,
    private val json: Json,
) : OrderHistoryRepository {

    override suspend fun getClosedOrders(
        filter: OrderHistoryFilter,
        sort: OrderHistorySort,
    ): ClosedOrdersOutcome = try {
        // Only the first page is requested (page 0, at most 50 items), so the result never holds
        // more than 50 closed orders whatever the filter matches.
        val http = orderApi.apiV1PosOrdersClosedGet(
            filter.toApi(),
            sort.toApi(),
            0,
            50,
        )
        if (!http.success) {
            // The problem is parsed from the raw response so the log and the outcome can carry the
            // server's error code, not just the HTTP status.
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "getClosedOrders failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.closedOrdersFailure(problem)
        } else {
            // A success body of any other type throws here and is reported as Network by the catch
            // below.
            val paged = http.body() as PagedListOfPosClosedOrderDto
            ClosedOrdersOutcome.Success(paged.items.map { it.toModel() })
        }
    } catch (t: Throwable) {
        // Any throwable, whether from transport, the cast or a mapper, ends as Network, so callers
        // never see an exception.
        Napier.e(t, TAG) { "getClosedOrders threw" }
        ClosedOrdersOutcome.Network
    }

    override suspend fun getOrderBills(orderId: UUID): OrderBillsOutcome = try {
        val http = orderApi.apiV1PosOrdersIdBillsGet(orderId)
        if (!http.success) {
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "getOrderBills failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.orderBillsFailure(problem)
        } else {
            val dto = http.body() as PosOrderBillsDto
            OrderBillsOutcome.Success(dto.toModel())
        }
    } catch (t: Throwable) {
        Napier.e(t, TAG) { "getOrderBills threw" }
        OrderBillsOutcome.Network
    }

    override suspend fun refundBill(billId: UUID): RefundOutcome = try {
        val http = billApi.apiV1PosBillsIdRefundPatch(billId)
        if (!http.success) {
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "refundBill failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.refundFailure(problem)
        } else {
            val dto = http.body() as RefundBillResponse
            // Journal text and verification URL are passed through unchanged, with no check for
            // empty values.
            RefundOutcome.Success(
                dto.journalText,
                dto.refundVerificationUrl,
            )
        }
    } catch (t: Throwable) {
        Napier.e(t, TAG) { "refundBill threw" }
        RefundOutcome.Network
    }

    private companion object {
        const val TAG = "OrderHistory"
    }
}
