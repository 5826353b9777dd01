/*
 * Sends a bill refund to the server. The one call builds a PATCH config for the bill's path and
 * sends it with no body through the inherited request helper. It then wraps the raw reply in an
 * HttpResponse whose body is typed as RefundBillResponse.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.RefundBillResponse
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import java.util.UUID

/**
 * Bills of the location: refunds.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class BillApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Refund a paid bill.
     * 
     * @param id 
     * @return [RefundBillResponse]
     */
    open suspend fun apiV1PosBillsIdRefundPatch(id: UUID) : HttpResponse<RefundBillResponse> {
        // No auth scheme names are passed, which matches requiresAuthentication = false below.
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The expression "{"+"id"+"}" is the literal {id}, and replace puts the UUID's text in its
        // place, e.g. id 123e4567-e89b-12d3-a456-426614174000 gives
        // /api/v1/pos/bills/123e4567-e89b-12d3-a456-426614174000/refund.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/api/v1/pos/bills/{id}/refund".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The type info names RefundBillResponse, so the reply body is read as that type.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<RefundBillResponse>()))
    }

}
