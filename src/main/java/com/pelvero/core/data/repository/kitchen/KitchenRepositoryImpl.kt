/*
 * Calls the generated kitchen endpoints and turns each response into an outcome type. Both reads
 * follow one shape. On success the DTO list is mapped with toModel. Otherwise the problem details
 * are decoded with the injected Json, logged as a warning and returned as Unknown with their raw
 * code and detail. The four ticket mutations only build a call lambda and hand it to ticketAction,
 * which applies the same shape but routes failures through KitchenErrorMapper.action. Each path
 * rethrows cancellation before its catch-all.
 */
package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.data.repository.common.extractProblem
import com.pelvero.core.model.kitchen.ActionOutcome
import com.pelvero.core.model.kitchen.StationsOutcome
import com.pelvero.core.model.kitchen.TicketsOutcome
import com.pelvero.core.network.generated.api.PosKitchenApi
import com.pelvero.core.network.generated.infrastructure.HttpResponse

import io.github.aakira.napier.Napier

import java.util.UUID
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.serialization.json.Json

/**
 * Maps the generated kitchen API onto the [KitchenRepository] outcome model.
 * Failures other than cancellation never escape: thrown errors map to Network
 * and unsuccessful responses to an outcome built from the decoded problem details.
 */
class KitchenRepositoryImpl @Inject constructor(
    private val api: PosKitchenApi,
    private val json: Json,
) : KitchenRepository {

    override suspend fun getStations(): StationsOutcome =
        try {
            val response = api.apiV1PosKitchenStationsGet()
            if (response.success) {
                StationsOutcome.Success(response.body().map { it.toModel() })
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = TAG) {
                    "getStations failed status=${response.status} code=${problem.code}"
                }
                // Read failures are not classified by KitchenErrorMapper; the code and detail are
                // passed on as decoded for the caller to interpret.
                StationsOutcome.Unknown(problem.code, problem.detail)
            }
        } catch (cause: CancellationException) {
            // This catch must stay above the Throwable one, otherwise a cancelled coroutine would
            // be logged and reported as Network instead of cancelling.
            throw cause
        } catch (cause: Throwable) {
            Napier.e(tag = TAG, throwable = cause) { "getStations threw" }
            StationsOutcome.Network
        }

    override suspend fun getActiveTickets(stationId: String?): TicketsOutcome =
        try {
            // A null stationId stays null. A string that is not a valid UUID makes UUID.fromString
            // throw IllegalArgumentException inside the try, and that is returned as Network.
            val response = api.apiV1PosKitchenTicketsActiveGet(stationId = stationId?.let(UUID::fromString))
            if (response.success) {
                TicketsOutcome.Success(response.body().map { it.toModel() })
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = TAG) {
                    "getActiveTickets failed status=${response.status} code=${problem.code}"
                }
                TicketsOutcome.Unknown(problem.code, problem.detail)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            Napier.e(tag = TAG, throwable = cause) { "getActiveTickets threw" }
            TicketsOutcome.Network
        }

    override suspend fun startPreparing(id: String): ActionOutcome =
        ticketAction("startPreparing") {
            // The UUID is parsed inside the lambda, so it runs within ticketAction's try and a
            // malformed id yields ActionOutcome.Network rather than an exception.
            api.apiV1PosKitchenTicketsIdStartPreparingPatch(UUID.fromString(id))
        }

    override suspend fun markReady(id: String): ActionOutcome =
        ticketAction("markReady") {
            api.apiV1PosKitchenTicketsIdMarkReadyPatch(UUID.fromString(id))
        }

    override suspend fun serve(id: String): ActionOutcome =
        ticketAction("serve") {
            api.apiV1PosKitchenTicketsIdServePatch(UUID.fromString(id))
        }

    override suspend fun completeItem(ticketId: String, itemId: String): ActionOutcome =
        ticketAction("completeItem") {
            api.apiV1PosKitchenTicketsIdItemsItemIdCompletePatch(
                id = UUID.fromString(ticketId),
                itemId = UUID.fromString(itemId),
            )
        }

    /**
     * Shared handler for every ticket mutation: Success on a successful response,
     * otherwise the [KitchenErrorMapper] kind of the problem decoded from
     * [HttpResponse.response] via [extractProblem].
     */
    private suspend fun ticketAction(
        operation: String,
        call: suspend () -> HttpResponse<*>,
    ): ActionOutcome =
        try {
            val response = call()
            if (response.success) {
                ActionOutcome.Success
            } else {
                val problem = response.response.extractProblem(json)
                Napier.w(tag = TAG) {
                    "$operation failed status=${response.status} code=${problem.code}"
                }
                KitchenErrorMapper.action(problem)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            Napier.e(tag = TAG, throwable = cause) { "$operation threw" }
            ActionOutcome.Network
        }

    private companion object {
        /**
         * Every log line in this class uses this tag, so all kitchen repository warnings and
         * errors can be filtered under one name.
         */
        const val TAG = "KitchenRepository"
    }
}
