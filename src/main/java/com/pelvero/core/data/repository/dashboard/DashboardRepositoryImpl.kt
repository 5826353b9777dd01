package com.pelvero.core.data.repository.dashboard

import com.pelvero.core.data.repository.common.extractProblemTitle
import com.pelvero.core.model.dashboard.OpenOrdersOutcome
import com.pelvero.core.network.generated.api.OrderApi
import io.github.aakira.napier.Napier
import javax.inject.Inject
import kotlinx.serialization.json.Json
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
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sole implementation of [DashboardRepository]. Reads through the generated [OrderApi], maps each
 * row to the domain model and turns failures into an [OpenOrdersOutcome] via [DashboardErrorMapper];
 * any unexpected `Throwable` other than cancellation becomes [OpenOrdersOutcome.Network].
 */
internal class DashboardRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val json: Json,
): DashboardRepository {

    /**
     * Catching Throwable keeps the no-throw contract: anything thrown by the call, body decoding
     * or row mapping becomes Network, except cancellation, which is rethrown.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun getOpenOrders(): OpenOrdersOutcome =
        try {
            val response = orderApi.apiV1PosOrdersOpenGet()
            if (response.success) {
                // If body() or any single row's mapping throws, the catch turns the whole fetch
                // into Network, so a partial list is never returned.
                val orders = response.body().map { it.toModel() }
                OpenOrdersOutcome.Success(orders = orders)
            } else {
                // The Problem body is parsed only on the non-success path, with the injected Json.
                val problem = extractProblemTitle(response.response, json)
                Napier.w(tag = "DASHBOARD") {
                    "getOpenOrders failed status=${response.status} title=$problem"
                }
                // Only the title reaches the outcome. The status is logged above but dropped here,
                // so callers cannot branch on it.
                DashboardErrorMapper.openOrdersFailure(problem)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Napier.e(throwable = t, tag = "DASHBOARD") { "getOpenOrders threw" }
            OpenOrdersOutcome.Network
        }
}

// region Mapping (generated DTO -> domain)

/**
 * Maps the generated open-orders row to [DashboardOrder]. Order type and status map one-to-one to
 * their domain enums; sales channels other than POS and Wolt fall back to
 * [DashboardOrderSource.Other].
 */
internal fun PosDashboardOrderDto.toModel(): DashboardOrder =
    DashboardOrder(
        id = id,
        orderNumber = orderNumber,
        openedAtUtc = openedAtUtc,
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
        isReadyForPickup = isReadyForPickup,
        // The float->money crossing: BigDecimal.valueOf goes through the double's canonical
        // string form, so no binary drift is carried into the amount.
        total = BigDecimal.valueOf(totalAmount),
        currency = currency,
        itemCount = itemCount,
        itemPreview =
        itemPreview.map { item ->
            DashboardOrderItem(quantity = item.quantity.toInt(), name = item.snapshotName)
        },
    )
