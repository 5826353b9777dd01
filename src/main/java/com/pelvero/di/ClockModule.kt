/*
 * Binds AppClock to a single SystemAppClock in the app-wide singleton component, so every
 * injection site shares one clock.
 */
package com.pelvero.di

import com.pelvero.core.common.time.AppClock
import com.pelvero.core.common.time.SystemAppClock
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ClockModule {

    @Provides
    @Singleton
    fun provideAppClock(): AppClock = SystemAppClock()
}
