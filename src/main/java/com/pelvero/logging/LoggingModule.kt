package com.pelvero.logging

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import io.github.aakira.napier.Antilog

/**
 * Hilt module for Napier logging sinks.
 *
 * This build contributes no [Antilog]s to the set.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LoggingModule {

    @Provides
    @ElementsIntoSet
    fun provideDebugAntilogs(): Set<Antilog> = emptySet()
}
