/*
 * Fetches the payment methods set for the terminal's location. It makes one GET that sends no
 * body, query or headers and asks for no authentication. The raw reply is wrapped in an
 * HttpResponse whose body is typed as a list of PosLocationPaymentMethodDto.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.PosLocationPaymentMethodDto
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

/**
 * Settings of the terminal's location.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class LocationApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Get the payment methods of the location.
     * 
     * @return [List<PosLocationPaymentMethodDto>]
     */
    open suspend fun apiV1PosLocationPaymentMethodsGet() : HttpResponse<List<PosLocationPaymentMethodDto>> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // No headers are added per call; the map is handed to the config empty.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // RequestConfig<Unit> matches the EmptyContent body sent through request below.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/location/payment-methods",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The full reified type, List plus its element type, is kept so the body reads as
        // PosLocationPaymentMethodDto items.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<List<PosLocationPaymentMethodDto>>()))
    }

}
