package com.pelvero.core.network.generated.infrastructure

import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo

/**
 * A typed wrapper around the Ktor response: [status] and [success] come from the raw [response],
 * [body] decodes its payload as [T].
 */
open class HttpResponse<T : Any>(val response: io.ktor.client.statement.HttpResponse, val provider: BodyProvider<T>) {
    val status: Int = response.status.value
    val success: Boolean = response.status.isSuccess()

    suspend fun body(): T = provider.body(response)
}

interface BodyProvider<T : Any> {
    suspend fun body(response: io.ktor.client.statement.HttpResponse): T
}

class TypedBodyProvider<T : Any>(private val type: TypeInfo) : BodyProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun body(response: io.ktor.client.statement.HttpResponse): T =
        response.call.body(type) as T
}
