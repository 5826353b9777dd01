/*
 * Wraps the kitchen endpoints of the POS server: listing stations, listing active tickets, and
 * moving a ticket or one of its items through states via PATCH calls. No method sends a body, so
 * each goes through the inherited request with EmptyContent. Each wraps the raw reply in an
 * HttpResponse typed with the expected result, which is Unit for the PATCH calls. Ticket and item
 * ids go into the path by replacing the {id} and {itemId} placeholders, and the only query
 * parameter is the optional station filter. The class keeps no state and enforces no order among
 * start-preparing, mark-ready and serve.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.PosKitchenStationDto
import com.pelvero.core.network.generated.model.PosTicketDto
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import java.util.UUID

/**
 * Kitchen stations and tickets.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class PosKitchenApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Get the kitchen stations.
     * 
     * @return [List<PosKitchenStationDto>]
     */
    open suspend fun apiV1PosKitchenStationsGet() : HttpResponse<List<PosKitchenStationDto>> {
        // There are no auth names and requiresAuthentication is false, as in every call of this
        // class.
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/kitchen/stations",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // typeInfo keeps PosKitchenStationDto as the list's element type.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<List<PosKitchenStationDto>>()))
    }

    /**
     * Get the active tickets, of one station when stationId is given.
     * 
     * @param stationId  (optional)
     * @return [List<PosTicketDto>]
     */
    open suspend fun apiV1PosKitchenTicketsActiveGet(stationId: UUID?) : HttpResponse<List<PosTicketDto>> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // A null stationId leaves the key out entirely rather than sending an empty value; a given
        // id is sent as its UUID text, e.g. ?stationId=123e4567-e89b-12d3-a456-426614174000.
        if (stationId != null) {
            localVariableQuery["stationId"] = listOf("$stationId")
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // RequestConfig<Unit> holds either an empty query map or one with stationId, depending on
        // the check above.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/kitchen/tickets/active",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Same list typing as the stations call, with PosTicketDto as the element type.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<List<PosTicketDto>>()))
    }

    /**
     * Mark a ticket item complete.
     * 
     * @param id 
     * @param itemId 
     * @return [Unit]
     */
    open suspend fun apiV1PosKitchenTicketsIdItemsItemIdCompletePatch(id: UUID, itemId: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // The item is named only in the path; no body is sent.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Two replaces fill the path, and their order does not matter because a UUID's text holds
        // no braces and cannot form a placeholder. For example, id
        // 123e4567-e89b-12d3-a456-426614174000 and itemId 8f14e45f-ceea-467f-a0e6-1b3f2c4d5e6a
        // give
        // /api/v1/pos/kitchen/tickets/123e4567-e89b-12d3-a456-426614174000/items/8f14e45f-ceea-467f-a0e6-1b3f2c4d5e6a/complete.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/api/v1/pos/kitchen/tickets/{id}/items/{itemId}/complete".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // request is used because the body is EmptyContent, as in all calls of this class.
        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Unit means the reply carries no value for the caller to read.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Mark a ticket ready.
     * 
     * @param id 
     * @return [Unit]
     */
    open suspend fun apiV1PosKitchenTicketsIdMarkReadyPatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // {id} is the only placeholder; replace swaps every occurrence, and this path has one.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/api/v1/pos/kitchen/tickets/{id}/mark-ready".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Mark a ticket served.
     * 
     * @param id 
     * @return [Unit]
     */
    open suspend fun apiV1PosKitchenTicketsIdServePatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Serve uses the same PATCH shape as mark-ready; only the last path segment differs.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/api/v1/pos/kitchen/tickets/{id}/serve".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Start preparing a ticket.
     * 
     * @param id 
     * @return [Unit]
     */
    open suspend fun apiV1PosKitchenTicketsIdStartPreparingPatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Start-preparing is the same PATCH shape again, with the ticket chosen only by id and
        // nothing in the body.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/api/v1/pos/kitchen/tickets/{id}/start-preparing".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Like every PATCH call here, the reply is typed as Unit.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

}
