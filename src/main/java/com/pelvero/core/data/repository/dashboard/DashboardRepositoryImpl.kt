package com.pelvero.core.data.repository.dashboard

import com.pelvero.core.data.repository.common.extractProblemTitle
import com.pelvero.core.model.dashboard.OpenOrdersOutcome
import com.pelvero.core.network.generated.api.OrderApi
import io.github.aakira.napier.Napier
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Sole implementation of [DashboardRepository]. Reads through the generated [OrderApi], maps each
 * row to the domain model and turns failures into an [OpenOrdersOutcome] via [DashboardErrorMapper];
 * any unexpected `Throwable` becomes [OpenOrdersOutcome.Network].
 */
internal class DashboardRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val json: Json,
): DashboardRepository {

    /**
     * Catching Throwable keeps the no-throw contract: anything thrown by the call, body decoding
     * or row mapping becomes Network.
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
                val problem = response.response.extractProblemTitle(json)
                Napier.w(tag = "DASHBOARD") {
                    "getOpenOrders failed status=${response.status} title=$problem"
                }
                // Only the title reaches the outcome. The status is logged above but dropped here,
                // so callers cannot branch on it.
                DashboardErrorMapper.openOrdersFailure(problem)
            }
        } catch (t: Throwable) {
            Napier.e(throwable = t, tag = "DASHBOARD") { "getOpenOrders threw" }
            OpenOrdersOutcome.Network
        }
}
