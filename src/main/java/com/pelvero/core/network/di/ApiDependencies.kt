package com.pelvero.core.network.di

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.model.session.SessionEndReason
import com.pelvero.core.network.auth.AuthSessionGateway
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Grouping of the inputs `:core:network` needs to build its `HttpClient` instances.
 *
 * [authSessionGatewayProvider] is a `Provider` so the gateway is resolved lazily inside the
 * plugins, on each request or response, rather than at construction time.
 */
data class ApiDependencies(
    val baseUrl: String,
    private val debugLogging: Boolean,
    private val json: Json,
    private val credentialsStore: TerminalCredentialsStore,
    private val authSessionGatewayProvider: Provider<AuthSessionGateway>,
    private val appScope: CoroutineScope,
    val httpClientEngine: HttpClientEngine,
) {

    private fun installBasePlugins(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) { json(json) }
        config.install(HttpTimeout) {
            // A connection fails after 10 s; a whole request, or a 30 s gap between socket
            // packets, fails after 30 s.
            connectTimeoutMillis = 10_000
            requestTimeoutMillis = 30_000
            socketTimeoutMillis = 30_000
        }
        if (debugLogging) {
            config.install(Logging) {
                level = LogLevel.HEADERS
                // Masks the bearer value in logged headers.
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }
            config.install(perfTracePlugin)
        }
    }

    /**
     * Auth-aware config used by all authenticated Ktor clients.
     *
     * The bearer plugin uses the gateway's `currentEmployeeToken` when present and falls back
     * to the stored device token, except for paths ending in `/auth/terminal/pin` and
     * `/auth/terminal/unpair`, which always use the device bearer.
     *
     * A 401 answered to the employee bearer ends the session; a 401 answered to the device
     * bearer unpairs the terminal; a 401 on any other bearer is only logged.
     */
    fun sharedConfig(): HttpClientConfig<*>.() -> Unit {
        return {
            installBasePlugins(this)
            install(ResponseObserver) {
                onResponse { response ->
                    if (response.status != HttpStatusCode.Unauthorized) return@onResponse
                    val sentBearer = extractBearer(response.call.request.headers[HttpHeaders.Authorization])
                        ?: return@onResponse // no bearer sent: nothing to end
                    val gateway = authSessionGatewayProvider.get()
                    // Tokens are read when the 401 arrives, so a bearer replaced since the request
                    // was sent matches neither and is only logged.
                    val currentEmployee = gateway.currentEmployeeToken
                    val device = credentialsStore.credentials.value.deviceToken
                    val encodedPath = response.call.request.url.encodedPath
                    // Handled on the app-wide scope, off the response pipeline.
                    appScope.launch {
                        // The employee branch is tested first, so a bearer equal to both tokens
                        // ends the session instead of unpairing.
                        when (sentBearer) {
                            currentEmployee -> {
                                Napier.w(tag = "AUTH_FLOW") { "401 on employee bearer for $encodedPath → endSession(Unauthorized)" }
                                gateway.endSession(SessionEndReason.Unauthorized)
                            }
                            device -> {
                                Napier.w(tag = "AUTH_FLOW") { "401 on device bearer for $encodedPath → unpair" }
                                gateway.unpair()
                            }
                            else ->
                                Napier.w(tag = "AUTH_FLOW") { "401 on unknown bearer for $encodedPath — ignoring" }
                        }
                    }
                }
            }
            install(createClientPlugin("PosAuthBearer") {
                onRequest { builder, _ ->
                    val gateway = authSessionGatewayProvider.get()
                    val device = credentialsStore.credentials.value.deviceToken
                    // Matching on the path suffix keeps these rules independent of any path prefix
                    // in the base URL.
                    val path = builder.url.encodedPathSegments.joinToString("/")
                    val token = when {
                        // PIN login and unpair always carry the device bearer, even while an
                        // employee session is active.
                        path.endsWith("/auth/terminal/pin") || path.endsWith("/auth/terminal/unpair") -> device
                        else -> gateway.currentEmployeeToken ?: device
                    }
                    // With neither token set, the request goes out without Authorization, and the
                    // observer above ignores a 401 on it.
                    if (token != null) {
                        builder.headers[HttpHeaders.Authorization] = "Bearer $token"
                    }
                }
            })
        }
    }

    /**
     * Config for clients whose bearer is read from [token] on each request. Installs the base
     * plugins and the bearer, but no 401 handling.
     */
    fun transientTokenConfig(token: () -> String?): HttpClientConfig<*>.() -> Unit {
        // Without the ResponseObserver, a 401 from these clients never ends the session or
        // unpairs.
        return {
            installBasePlugins(this)
            install(createClientPlugin("PosTransientTokenBearer") {
                onRequest { builder, _ ->
                    token()?.let { builder.headers[HttpHeaders.Authorization] = "Bearer $it" }
                }
            })
        }
    }

}
