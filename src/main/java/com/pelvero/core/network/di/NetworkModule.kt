/*
 * Dagger wiring for the HTTP layer: it builds one shared Json setup, one OkHttp engine and an
 * ApiDependencies bundle, then builds one singleton per generated API client from that bundle's
 * base URL, engine and config. Most clients call sharedConfig(). The @DeviceBearerApi AuthApi
 * calls transientTokenConfig, passing a lambda that reads the device token from the credentials
 * store at the time the lambda runs, not when the client is built. Because every client is
 * @Singleton and takes the same bundle, they all share one engine. The file also holds a timing
 * plugin that logs each call and a helper that takes the token out of a bearer header.
 */
package com.pelvero.core.network.di

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.network.auth.AuthSessionGateway
import com.pelvero.core.network.generated.api.AttendanceApi
import com.pelvero.core.network.generated.api.AuthApi
import com.pelvero.core.network.generated.api.BillApi
import com.pelvero.core.network.generated.api.BusinessDaysApi
import com.pelvero.core.network.generated.api.CashDrawersApi
import com.pelvero.core.network.generated.api.CashShiftApi
import com.pelvero.core.network.generated.api.LocationApi
import com.pelvero.core.network.generated.api.MenuApi
import com.pelvero.core.network.generated.api.OrderApi
import com.pelvero.core.network.generated.api.PosKitchenApi
import com.pelvero.core.network.generated.model.TerminalType
import com.pelvero.core.network.serialization.InstantSerializer
import com.pelvero.core.network.serialization.UuidSerializer
import dagger.Module
import dagger.Provides
import io.github.aakira.napier.Napier
import io.ktor.client.call.HttpClientCall
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import java.util.UUID
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlin.time.Instant
import kotlin.time.TimeSource

/**
 * Object module — all public methods are `@Provides`, all deps come in through one bundle.
 */
@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Server fields with no matching property are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Null properties are left out when encoding, and a missing nullable field decodes as
        // null.
        explicitNulls = false
        serializersModule = SerializersModule {
            // Properties marked @Contextual of these types resolve through this module, so UUIDs
            // and Instants use the listed serializers.
            contextual(UUID::class, UuidSerializer)
            contextual(Instant::class, InstantSerializer)
            // Map the schema's TerminalType enum to its generated serializer so it can be
            // resolved contextually.
            contextual(TerminalType::class, TerminalType.serializer())
        }
    }

    @Provides
    @Singleton
    fun provideAuthApi(deps: ApiDependencies): AuthApi =
        AuthApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    /**
     * Auth surface that authenticates with the paired device token from [TerminalCredentialsStore]
     * instead of the shared session configuration.
     */
    @Provides
    @Singleton
    @DeviceBearerApi
    fun provideDeviceBearerAuthApi(
        deps: ApiDependencies,
        credentialsStore: TerminalCredentialsStore,
    ): AuthApi =
        AuthApi(
            deps.baseUrl,
            deps.httpClientEngine,
            deps.transientTokenConfig { credentialsStore.credentials.value.deviceToken },
        )

    @Provides
    @Singleton
    fun provideBillApi(deps: ApiDependencies): BillApi =
        BillApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideBusinessDaysApi(deps: ApiDependencies): BusinessDaysApi =
        BusinessDaysApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideCashShiftApi(deps: ApiDependencies): CashShiftApi =
        CashShiftApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideAttendanceApi(deps: ApiDependencies): AttendanceApi =
        AttendanceApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideCashDrawersApi(deps: ApiDependencies): CashDrawersApi =
        CashDrawersApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideOrderApi(deps: ApiDependencies): OrderApi =
        OrderApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideLocationApi(deps: ApiDependencies): LocationApi =
        LocationApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun provideMenuApi(deps: ApiDependencies): MenuApi =
        MenuApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    @Provides
    @Singleton
    fun providePosKitchenApi(deps: ApiDependencies): PosKitchenApi =
        PosKitchenApi(deps.baseUrl, deps.httpClientEngine, deps.sharedConfig())

    /**
     * One engine instance, so every API client above shares its connection pool and threads.
     */
    @Provides
    @Singleton
    fun provideHttpClientEngine(): HttpClientEngine = OkHttp.create()

    /**
     * Folds the loose construction inputs ([Named] base url + debug flag, [Json],
     * the credentials store, the lazy auth-session gateway, the app scope,
     * and the engine) into the single [ApiDependencies] bundle the per-API providers
     * consume.
     */
    @Provides
    @Singleton
    fun provideApiDependencies(
        @Named("pelvero.baseUrl") baseUrl: String,
        @Named("pelvero.debugLogging") debugLogging: Boolean,
        json: Json,
        credentialsStore: TerminalCredentialsStore,
        authSessionGatewayProvider: Provider<AuthSessionGateway>,
        appScope: CoroutineScope,
        httpClientEngine: HttpClientEngine,
    ): ApiDependencies = ApiDependencies(
        baseUrl = baseUrl,
        debugLogging = debugLogging,
        json = json,
        credentialsStore = credentialsStore,
        authSessionGatewayProvider = authSessionGatewayProvider,
        appScope = appScope,
        httpClientEngine = httpClientEngine,
    )
}

/**
 * The trailing space is part of the prefix, so extractBearer needs "Bearer" followed by a space.
 */
private const val BEARER_PREFIX = "Bearer "

private const val PERF_TRACE_PLUGIN = "PerfTrace"
private const val POS_AUTH_PLUGIN = "PosAuthBearer"
private const val TRANSIENT_TOKEN_PLUGIN = "PosTransientTokenBearer"

private const val PIN_EXCHANGE_PATH = "/auth/terminal/pin"

private const val TERMINAL_UNPAIR_PATH = "/auth/terminal/unpair"

/**
 * Values are in milliseconds: 30 s, 30 s and 10 s.
 */
private const val REQUEST_TIMEOUT_MILLIS = 30_000L
private const val SOCKET_TIMEOUT_MILLIS = 30_000L
private const val CONNECT_TIMEOUT_MILLIS = 10_000L

// Logs method, encoded path, status and elapsed milliseconds of every call under the PERF_TRACE tag.
internal val perfTracePlugin = createClientPlugin(PERF_TRACE_PLUGIN) {
    // The mark is taken before proceed, so the elapsed time covers everything proceed does to
    // produce the call.
    on(Send) { builder ->
        val mark = TimeSource.Monotonic.markNow()
        val call: HttpClientCall = proceed(builder)
        Napier.i(tag = "PERF_TRACE") {
            "${builder.method.value} ${builder.url.encodedPathSegments.joinToString("/")} -> " +
                "${call.response.status.value}${mark.elapsedNow().inWholeMilliseconds}"
        }
        // The handler must return the call; it is passed on unchanged so later stages see the same
        // response.
        call
    }
}

/**
 * Matching is case-sensitive and the remainder is not trimmed. "Bearer abc" gives "abc". "bearer
 * abc", "Bearer " and "Bearer   " give null, the last two because the remainder is blank. "Bearer
 * abc" gives " abc". A null header gives null.
 */
internal fun extractBearer(header: String?): String? =
    header?.takeIf { it.startsWith(BEARER_PREFIX) }?.substring(BEARER_PREFIX.length)?.takeIf { it.isNotBlank() }
