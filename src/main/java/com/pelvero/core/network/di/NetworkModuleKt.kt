@file:JvmName("NetworkModuleKt")

package com.pelvero.core.network.di

import io.github.aakira.napier.Napier
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.api.Send
import kotlin.time.TimeSource

private const val BEARER_PREFIX = "Bearer "

private const val PERF_TRACE_PLUGIN = "PerfTrace"
private const val POS_AUTH_PLUGIN = "PosAuthBearer"
private const val TRANSIENT_TOKEN_PLUGIN = "PosTransientTokenBearer"

private const val PIN_EXCHANGE_PATH = "/auth/terminal/pin"

private const val TERMINAL_UNPAIR_PATH = "/auth/terminal/unpair"

private const val REQUEST_TIMEOUT_MILLIS = 30_000L
private const val SOCKET_TIMEOUT_MILLIS = 30_000L
private const val CONNECT_TIMEOUT_MILLIS = 10_000L

// Logs method, encoded path, status and elapsed milliseconds of every call under the PERF_TRACE tag.
internal val perfTracePlugin = createClientPlugin(PERF_TRACE_PLUGIN) {
    on(Send) { builder ->
        val mark = TimeSource.Monotonic.markNow()
        val call: HttpClientCall = proceed(builder)
        Napier.i(tag = "PERF_TRACE") {
            "${builder.method.value} ${builder.url.encodedPathSegments.joinToString("/")} -> " +
                "${call.response.status.value}${mark.elapsedNow().inWholeMilliseconds}"
        }
        call
    }
}

internal fun extractBearer(header: String?): String? =
    header?.takeIf { it.startsWith(BEARER_PREFIX) }?.substring(BEARER_PREFIX.length)?.takeIf { it.isNotBlank() }
