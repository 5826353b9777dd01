package com.pelvero.core.network.generated.infrastructure

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType

/**
 * Base of the generated API classes. The client is built from [httpClientEngine] and
 * [httpClientConfig]; plugins (content negotiation with the app's Json, timeouts, bearer and
 * 401 handling) come from that config only.
 */
open class ApiClient(
    private val baseUrl: String,
    httpClientEngine: HttpClientEngine?,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) {

    private val client: HttpClient by lazy {
        val config: HttpClientConfig<*>.() -> Unit = { httpClientConfig?.invoke(this) }
        httpClientEngine?.let { HttpClient(it, config) } ?: HttpClient(config)
    }

    protected suspend fun <T> jsonRequest(requestConfig: RequestConfig<T>, body: Any? = null, authNames: List<String>): HttpResponse =
        request(requestConfig, body, authNames)

    protected suspend fun <T> request(requestConfig: RequestConfig<T>, body: Any? = EmptyContent, authNames: List<String>): HttpResponse =
        client.request(baseUrl.trimEnd('/') + requestConfig.path) {
            method = HttpMethod.parse(requestConfig.method.name)
            requestConfig.query.forEach { (key, values) -> values.forEach { parameter(key, it) } }
            requestConfig.headers.forEach { (key, value) ->
                if (value is Iterable<*>) value.forEach { header(key, it) } else header(key, value)
            }
            if (requestConfig.method in listOf(RequestMethod.PUT, RequestMethod.POST, RequestMethod.PATCH)) {
                // A DTO goes out as JSON through the config's ContentNegotiation; EmptyContent as is.
                if (body !is OutgoingContent) contentType(ContentType.Application.Json)
                setBody(body)
            }
        }
}
