/*
 * Wraps six terminal authentication endpoints as suspend calls on an ApiClient subclass. Every
 * method follows the same path. It builds an auth-name list, a body and a header map, then packs
 * the HTTP method and path into a RequestConfig. It hands these to the inherited request or
 * jsonRequest, and wraps the raw result in an HttpResponse whose TypedBodyProvider names the
 * expected model type. No method here keeps fields of its own, so each call stands alone within
 * this class.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.LoginResponse
import com.pelvero.core.network.generated.model.MyPermissionsDto
import com.pelvero.core.network.generated.model.PairTerminalRequest
import com.pelvero.core.network.generated.model.PinExchangeRequest
import com.pelvero.core.network.generated.model.TerminalEmployeeMeDto
import com.pelvero.core.network.generated.model.TerminalMeDto
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

/**
 * Constructor arguments go straight to ApiClient unchanged, including a null engine or config. The
 * class and all its methods are open, so any endpoint can be overridden one at a time.
 */
open class AuthApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * GET /api/v1/auth/terminal/employee/me
     * 
     * @return [TerminalEmployeeMeDto]
     */
    open suspend fun apiV1AuthTerminalEmployeeMeGet() : HttpResponse<TerminalEmployeeMeDto> {
        // An empty auth-name list together with requiresAuthentication = false means this call
        // names no auth scheme from ApiClient. All five other methods repeat the same pair.
        val localVariableAuthNames = listOf<String>()
        // EmptyContent is the body for a call that sends nothing, which matches the Unit type
        // argument of the RequestConfig below.
        val localVariableBody = EmptyContent
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // query and headers are fresh mutable maps on every call, so anything put into them
        // affects this request only.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/auth/terminal/employee/me",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // request is the inherited entry for calls without a model body, and the coroutine
        // suspends here until the response arrives.
        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // typeInfo captures TerminalEmployeeMeDto for the provider, fixing the type the body is
        // read as. If the declared return type changes, this argument must change with it.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<TerminalEmployeeMeDto>()))
    }


    /**
     * GET /api/v1/auth/terminal/employee/permissions
     * 
     * @return [MyPermissionsDto]
     */
    open suspend fun apiV1AuthTerminalEmployeePermissionsGet() : HttpResponse<MyPermissionsDto> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/auth/terminal/employee/permissions",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Same shape as the call above; only the path and the result type differ.
        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<MyPermissionsDto>()))
    }


    /**
     * GET /api/v1/auth/terminal/me
     * 
     * @return [TerminalMeDto]
     */
    open suspend fun apiV1AuthTerminalMeGet() : HttpResponse<TerminalMeDto> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/auth/terminal/me",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The result type here is TerminalMeDto, so this response is read as a different model
        // from the employee endpoints above.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<TerminalMeDto>()))
    }


    /**
     * POST /api/v1/auth/terminal/pair
     * 
     * @param pairTerminalRequest 
     * @return [LoginResponse]
     */
    open suspend fun apiV1AuthTerminalPairPost(pairTerminalRequest: PairTerminalRequest) : HttpResponse<LoginResponse> {
        val localVariableAuthNames = listOf<String>()
        // The request object itself becomes the body, which is why the RequestConfig is typed with
        // PairTerminalRequest instead of Unit.
        val localVariableBody = pairTerminalRequest
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<PairTerminalRequest>(
            RequestMethod.POST,
            "/api/v1/auth/terminal/pair",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest, not request, is used here and in the PIN call, the only two methods that
        // carry a model body.
        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Pairing and PIN exchange both yield LoginResponse, so their results can be handled by
        // the same code.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<LoginResponse>()))
    }


    /**
     * POST /api/v1/auth/terminal/pin
     * 
     * @param pinExchangeRequest 
     * @return [LoginResponse]
     */
    open suspend fun apiV1AuthTerminalPinPost(pinExchangeRequest: PinExchangeRequest) : HttpResponse<LoginResponse> {
        val localVariableAuthNames = listOf<String>()
        // The PIN request is passed through as given; no field of it is checked or changed here.
        val localVariableBody = pinExchangeRequest
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<PinExchangeRequest>(
            RequestMethod.POST,
            "/api/v1/auth/terminal/pin",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<LoginResponse>()))
    }


    /**
     * POST /api/v1/auth/terminal/unpair
     * 
     * @return [Unit]
     */
    open suspend fun apiV1AuthTerminalUnpairPost() : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()
        // Unpair is a POST, yet it sends EmptyContent through request just like the GET calls.
        val localVariableBody = EmptyContent
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/api/v1/auth/terminal/unpair",
            query = mutableMapOf(),
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // typeInfo<Unit>() marks that no model is expected in the response body, only the status
        // and headers.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

}
