/*
 * Wraps the cash-shift endpoints of the POS server: reading the current shift and its
 * transactions, opening a shift, recording pay-ins, pay-outs and cash drops, and beginning and
 * completing the close. Every method builds a RequestConfig with a fixed path and no query or
 * headers. It sends the config through the inherited request when there is no body, or through
 * jsonRequest when a request object is the body, and wraps the raw reply in an HttpResponse typed
 * with the expected result. The three cash movement calls take the same CashMovementRequest and
 * differ only in path. The class keeps no state and enforces no order of calls.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.CashMovementRequest
import com.pelvero.core.network.generated.model.CloseCashShiftRequest
import com.pelvero.core.network.generated.model.CloseCashShiftResult
import com.pelvero.core.network.generated.model.CurrentCashShiftDto
import com.pelvero.core.network.generated.model.OpenCashShiftRequest
import com.pelvero.core.network.generated.model.PosCashTransactionDto
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import java.util.UUID

/**
 * Cash shift of the terminal: open, movements, close.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class CashShiftApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Begin closing the current cash shift.
     * 
     * @return [Unit]
     */
    open suspend fun apiV1PosCashShiftBeginClosingPost() : HttpResponse<Unit> {
        // The empty auth list plus requiresAuthentication = false below ask for no auth scheme, as
        // in every call of this class.
        val localVariableAuthNames = listOf<String>()
        // Begin-closing sends EmptyContent, so the plain request helper is used.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/begin-closing",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // request sends the config with EmptyContent, and the result stays raw until it is wrapped
        // below.
        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Record a cash drop.
     * 
     * @param cashMovementRequest 
     * @return [Unit]
     */
    open suspend fun apiV1PosCashShiftCashDropPost(cashMovementRequest: CashMovementRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // The movement object is the body, which is why this call goes through jsonRequest and the
        // config is typed by CashMovementRequest.
        val localVariableBody = cashMovementRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Only this path tells a cash drop apart from a pay-in or pay-out; the same
        // CashMovementRequest goes to all three.
        val localVariableConfig = RequestConfig<CashMovementRequest>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/cash-drop",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest receives the body object separately from the config, whose type parameter
        // only records the body's type.
        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Close the current cash shift.
     * 
     * @param closeCashShiftRequest 
     * @return [CloseCashShiftResult]
     */
    open suspend fun apiV1PosCashShiftClosePost(closeCashShiftRequest: CloseCashShiftRequest) : HttpResponse<CloseCashShiftResult> {
        val localVariableAuthNames = listOf<String>()
        // Close carries a CloseCashShiftRequest body and, unlike the movement calls, expects a
        // CloseCashShiftResult back rather than Unit.
        val localVariableBody = closeCashShiftRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<CloseCashShiftRequest>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/close",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // This is the only write call here whose reply is a structured result type; open returns a
        // UUID and the rest return Unit.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<CloseCashShiftResult>()))
    }

    /**
     * Get the current cash shift (empty when none is open).
     * 
     * @return [CurrentCashShiftDto]
     */
    open suspend fun apiV1PosCashShiftCurrentGet() : HttpResponse<CurrentCashShiftDto> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/cash-shift/current",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The reply is typed as CurrentCashShiftDto even when no shift is open, so callers reading
        // the body must handle a reply without a shift.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<CurrentCashShiftDto>()))
    }

    /**
     * Open a cash shift.
     * 
     * @param openCashShiftRequest 
     * @return [UUID]
     */
    open suspend fun apiV1PosCashShiftOpenPost(openCashShiftRequest: OpenCashShiftRequest) : HttpResponse<UUID> {
        val localVariableAuthNames = listOf<String>()
        // The open request is passed to jsonRequest as the body.
        val localVariableBody = openCashShiftRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // RequestConfig is typed by OpenCashShiftRequest because that object is the body passed to
        // jsonRequest below.
        val localVariableConfig = RequestConfig<OpenCashShiftRequest>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/open",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // UUID as the body type means the reply is read as a single identifier, not an object.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<UUID>()))
    }

    /**
     * Record a pay-in.
     * 
     * @param cashMovementRequest 
     * @return [Unit]
     */
    open suspend fun apiV1PosCashShiftPayInPost(cashMovementRequest: CashMovementRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // Pay-in builds the same config as cash drop and pay-out, differing only in the path
        // segment pay-in.
        val localVariableBody = cashMovementRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<CashMovementRequest>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/pay-in",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Record a pay-out.
     * 
     * @param cashMovementRequest 
     * @return [Unit]
     */
    open suspend fun apiV1PosCashShiftPayOutPost(cashMovementRequest: CashMovementRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // Pay-out mirrors pay-in; swapping the path would record the movement under the wrong
        // kind.
        val localVariableBody = cashMovementRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<CashMovementRequest>(
            RequestMethod.POST,
            "/api/v1/pos/cash-shift/pay-out",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The reply is taken as Unit, the same as pay-in and cash drop.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Get the transactions of the current cash shift.
     * 
     * @return [List<PosCashTransactionDto>]
     */
    open suspend fun apiV1PosCashShiftTransactionsGet() : HttpResponse<List<PosCashTransactionDto>> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/cash-shift/transactions",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The list type info keeps PosCashTransactionDto as the element type through erasure, and
        // no query parameters are sent, so nothing here filters or pages the transactions.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<List<PosCashTransactionDto>>()))
    }

}
