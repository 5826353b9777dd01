package com.pelvero.core.network.di

import com.pelvero.core.network.realtime.OkHttpPosHubClient
import com.pelvero.core.network.realtime.PosHubClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

// Singleton bindings for the realtime hub client. The [OkHttpPosHubClient] is bound to
// [PosHubClient]. A dedicated [OkHttpClient] `@Named("pelvero.realtimeHttpClient")` carries
// the WebSocket ping cadence so a silently dead TCP connection is detected and the socket
// torn down rather than blocking a read forever.
@Module
abstract class RealtimeModule {

    @Binds
    @Singleton
    internal abstract fun bindPosHubClient(impl: OkHttpPosHubClient): PosHubClient

    companion object {

        @Provides
        @Singleton
        @Named("pelvero.realtimeHttpClient")
        fun provideRealtimeHttpClient(): OkHttpClient =
            OkHttpClient.Builder()
                .pingInterval(REALTIME_PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .build()
    }
}

internal const val REALTIME_PING_INTERVAL_SECONDS = 15L
