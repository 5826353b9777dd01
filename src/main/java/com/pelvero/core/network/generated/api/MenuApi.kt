/*
 * Wraps the POS menu endpoints: one call fetches the orderable menu categories for a given
 * localization, and the other fetches the menu's version. Both are GETs with no body or headers,
 * sent through the inherited request. Each reply is wrapped in an HttpResponse typed with the
 * expected result. The version call takes no parameters, so it can be made without choosing a
 * localization.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.MenuVersionResponse
import com.pelvero.core.network.generated.model.OrderableMenuCategoryDto
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import java.util.UUID

/**
 * The orderable POS menu.
 * Paths are relative to baseUrl; each call is open so a subclass can replace it.
 */
open class MenuApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Get the orderable menu in one localization.
     * 
     * @param localizationId 
     * @return [List<OrderableMenuCategoryDto>]
     */
    open suspend fun apiV1PosPosMenuGet(localizationId: UUID) : HttpResponse<List<OrderableMenuCategoryDto>> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // localizationId is always sent as a query parameter, with its UUID text as the single
        // value, e.g. ?localizationId=123e4567-e89b-12d3-a456-426614174000. The map holds lists so
        // a key could carry several values, but only one is set here.
        localVariableQuery["localizationId"] = listOf("$localizationId")
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path has no placeholder; the localization travels only in the query map.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/pos-menu",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // typeInfo keeps OrderableMenuCategoryDto as the list's element type.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<List<OrderableMenuCategoryDto>>()))
    }

    /**
     * Get the version of the menu.
     * 
     * @return [MenuVersionResponse]
     */
    open suspend fun apiV1PosPosMenuVersionGet() : HttpResponse<MenuVersionResponse> {
        val localVariableAuthNames = listOf<String>()
        val localVariableBody = EmptyContent
        // No query here, since the version endpoint takes no localization.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/api/v1/pos/pos-menu/version",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The version reply is typed as MenuVersionResponse, separate from the menu list itself.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<MenuVersionResponse>()))
    }

}
