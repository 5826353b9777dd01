/*
 * Wraps the business-day endpoints of the POS server: reading the current day, opening one, and
 * the closing calls begin-closing, cancel-closing and close. Each method builds a RequestConfig
 * with a fixed path and no query or headers. It sends the config through the inherited request, or
 * through jsonRequest when a body object is given, and wraps the raw reply in an HttpResponse
 * tagged with the expected result type. The methods share no state of their own, and the class
 * itself enforces no order among begin-closing, cancel-closing and close.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.BusinessDayByIdDto
import com.pelvero.core.network.generated.model.CloseBusinessDayRequest
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import java.util.UUID

/**
 * Business day of the location: read the current day, open it and close it.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class BusinessDaysApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Begin closing the current business day.
     * 
     * @return [Unit]
     */
    open suspend fun apiV1PosBusinessDaysBeginClosingPost() : HttpResponse<Unit> {
        // The empty auth list and requiresAuthentication = false mark the call as needing no auth
        // scheme; every method here does the same.
        val localVariableAuthNames = listOf<String>()
        // EmptyContent is sent as the body because begin-closing takes no payload, so the plain
        // request helper is used rather than jsonRequest.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/api/v1/pos/business-days/begin-closing",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Unit as the body type means the reply carries no value for the caller to read.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Cancel closing the current business day.
     * 
     * @return [Unit]
     */
    open suspend fun apiV1PosBusinessDaysCancelClosingPost() : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/api/v1/pos/business-days/cancel-closing",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Same shape as begin-closing; only the path differs.
        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Close the current business day.
     * 
     * @param closeBusinessDayRequest 
     * @return [Unit]
     */
    open suspend fun apiV1PosBusinessDaysClosePost(closeBusinessDayRequest: CloseBusinessDayRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // The request object itself is the body, so this config is typed
        // RequestConfig<CloseBusinessDayRequest> and sent through jsonRequest instead of request.
        val localVariableBody = closeBusinessDayRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<CloseBusinessDayRequest>(
            RequestMethod.POST,
            "/api/v1/pos/business-days/close",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest is the helper every method in this class uses when a body object is passed;
        // the empty-body calls use request.
        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Get the current business day (empty when none is open).
     * 
     * @return [BusinessDayByIdDto]
     */
    open suspend fun apiV1PosBusinessDaysCurrentGet() : HttpResponse<BusinessDayByIdDto> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // No query parameters are sent, so nothing here chooses which day is returned.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/business-days/current",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The reply is typed as BusinessDayByIdDto even when no day is open, so a caller reading
        // the body has to handle a reply with no day in it.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<BusinessDayByIdDto>()))
    }

    /**
     * Open a business day.
     * 
     * @return [UUID]
     */
    open suspend fun apiV1PosBusinessDaysOpenPost() : HttpResponse<UUID> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/api/v1/pos/business-days/open",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Open needs no body, and the reply is read as a single UUID.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<UUID>()))
    }

}
