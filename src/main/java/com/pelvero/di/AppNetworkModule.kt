package com.pelvero.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * App-level network defaults.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppNetworkModule {

    /**
     * Debug logging is fixed off here, in every build, rather than read from build configuration.
     */
    @Provides
    @Singleton
    @Named("pelvero.baseUrl")
    // The JVM system property `pelvero.baseUrl` overrides the default (runs and tests use it).
    fun provideBaseUrl(): String = System.getProperty("pelvero.baseUrl", "https://api.shopfront.example/")

    @Provides
    @Singleton
    @Named("pelvero.debugLogging")
    fun provideDebugLogging(): Boolean = false
}
