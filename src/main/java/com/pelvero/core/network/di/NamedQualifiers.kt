/*
 * Groups module-internal string keys for the base URL, debug-logging flag and realtime HTTP
 * client.
 */
package com.pelvero.core.network.di

internal object NamedQualifiers {
    const val BASE_URL = "pelvero.baseUrl"
    const val DEBUG_LOGGING = "pelvero.debugLogging"
    const val REALTIME_HTTP_CLIENT = "pelvero.realtimeHttpClient"
}
