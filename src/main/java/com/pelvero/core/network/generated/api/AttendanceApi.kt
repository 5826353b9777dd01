/*
 * Wraps the terminal attendance endpoints as suspend calls on top of ApiClient. Each method builds
 * a RequestConfig with a fixed HTTP method and path, an empty query map, an empty header map and
 * requiresAuthentication set to false. It passes that config, a body and an empty auth-name list
 * to an inherited call: jsonRequest for the POSTs that carry a model object, request for the
 * single GET, which carries EmptyContent. The raw response is then wrapped in HttpResponse with a
 * TypedBodyProvider for the declared result type. The methods share no state beyond what the
 * constructor hands to ApiClient, and this code needs no call order.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.ClockInRequest
import com.pelvero.core.network.generated.model.ClockOutRequest
import com.pelvero.core.network.generated.model.MyOpenAttendanceDto
import com.pelvero.core.network.generated.model.StartOffSiteWorkRequest
import com.pelvero.core.network.generated.model.StartPersonalErrandRequest
import com.pelvero.core.network.generated.model.StartTransitionRequest

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import java.util.UUID

/**
 * The constructor forwards baseUrl, the optional engine and the optional client configuration
 * unchanged to ApiClient. Because the class and every method are open, a subclass can replace any
 * single endpoint call.
 */
open class AttendanceApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * @return [UUID]
     */
    open suspend fun terminalAttendanceClockInPost(clockInRequest: ClockInRequest): HttpResponse<UUID> {
        // The list is empty, so this call names no auth scheme of its own.
        val localVariableAuthNames = listOf<String>()
        // The model object is handed to jsonRequest as it is, with no copy or check here. Any
        // required fields must be set by the caller.
        val localVariableBody = clockInRequest

        // The query and header maps start empty and go straight into the config, so adding an
        // entry here is how a query parameter or header would reach this call.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Setting requiresAuthentication to false together with the empty auth-name list keeps
        // this request free of any scheme selected by name.
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/clock-in",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // typeInfo captures UUID as a reified type, so the provider knows the target type. This
        // method returns without reading the body itself.
        return HttpResponse(response, TypedBodyProvider(typeInfo<UUID>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceClockOutPost(clockOutRequest: ClockOutRequest): HttpResponse<Unit> {
        // Clock-out follows the same steps as clock-in and differs only in the path and in
        // expecting no typed body.
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = clockOutRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/clock-out",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // With Unit as the type, callers use the wrapped response for its status and raw data
        // rather than a decoded value.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return [MyOpenAttendanceDto]
     */
    open suspend fun terminalAttendanceMeOpenGet(): HttpResponse<MyOpenAttendanceDto> {
        val localVariableAuthNames = listOf<String>()
        // EmptyContent is typed as NoContent so that this GET sends no body. That is why it goes
        // through request rather than jsonRequest.
        val localVariableBody: io.ktor.http.content.OutgoingContent.NoContent = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/terminal/attendance/me/open",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // The same config, body and auth-name list as in the POST calls are passed. Only the entry
        // point differs, because no model body is attached.
        val response = request(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The open-attendance result is read through MyOpenAttendanceDto. This is the only call
        // here whose result is a structured model.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MyOpenAttendanceDto>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceStartMealBreakPost(startTransitionRequest: StartTransitionRequest): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // StartTransitionRequest is shared by the meal-break, on-site and rest-break calls. The
        // same value type reaches three endpoints, and only the path tells them apart.
        val localVariableBody = startTransitionRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Changing the path string is the only thing that separates this request from the on-site
        // and rest-break requests.
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/start-meal-break",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceStartOffSiteWorkPost(startOffSiteWorkRequest: StartOffSiteWorkRequest): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // Off-site work uses its own request type, unlike the shared transition type, so its body
        // can carry fields the other transitions do not.
        val localVariableBody = startOffSiteWorkRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/start-off-site-work",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // The POST again goes through jsonRequest with the empty auth-name list, as in every other
        // body-carrying call here.
        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceStartOnSitePost(startTransitionRequest: StartTransitionRequest): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // This is the same transition body as the meal-break and rest-break calls, sent to the
        // on-site path.
        val localVariableBody = startTransitionRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/start-on-site",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceStartPersonalErrandPost(startPersonalErrandRequest: StartPersonalErrandRequest): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // Personal errands also have their own request type, passed on unchanged like every other
        // body here.
        val localVariableBody = startPersonalErrandRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/start-personal-errand",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return [Unit]
     */
    open suspend fun terminalAttendanceStartRestBreakPost(startTransitionRequest: StartTransitionRequest): HttpResponse<Unit> {
        // Rest break is the third call that takes StartTransitionRequest, so a change to that
        // model affects all three transitions at once.
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = startTransitionRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // As in the other calls, the method, path and empty maps are fixed at construction, and
        // nothing here varies per call except the body.
        val localVariableRequestConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/terminal/attendance/start-rest-break",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            localVariableRequestConfig,
            localVariableBody,
            localVariableAuthNames,
        )
        // The result type is Unit, the same as the other transition calls, so a caller checks the
        // wrapped response rather than a returned value.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

}
