package com.pelvero.core.data.di

import com.pelvero.core.data.repository.realtime.RealtimeGateway
import com.pelvero.core.data.repository.realtime.RealtimeGatewayImpl
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Wires the realtime gateway into the data layer:
 * - Names the deviceToken stream as `pelvero.realtime.deviceTokenFlow` so consumers
 *   can take it as a dependency without depending on the credentials shape directly.
 * - Binds [RealtimeGateway] -> [RealtimeGatewayImpl] (`@Singleton`).
 */
@Module
abstract class RealtimeDataModule {

    /**
     * Singleton, so every consumer of RealtimeGateway shares one RealtimeGatewayImpl instance.
     */
    @Binds
    @Singleton
    abstract fun bindRealtimeGateway(impl: RealtimeGatewayImpl): RealtimeGateway

    companion object {
        /**
         * Name of the injected device-token stream.
         */
        const val DEVICE_TOKEN_FLOW = "pelvero.realtime.deviceTokenFlow"

        /**
         * Emits null when the credentials carry no token; duplicates are dropped, so unrelated
         * credential changes cause no re-emission.
         */
        @Provides
        @Singleton
        @Named(DEVICE_TOKEN_FLOW)
        fun provideDeviceTokenFlow(store: TerminalCredentialsStore): Flow<String?> =
            store.credentials.map { it.deviceToken }.distinctUntilChanged()
    }
}
