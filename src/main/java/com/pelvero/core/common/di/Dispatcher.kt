package com.pelvero.core.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier that selects a coroutine dispatcher by [PelveRoDispatcher].
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Dispatcher(
    val value: PelveRoDispatcher,
)
