package com.pelvero.core.network.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Qualifier for the device-bearer Ktor client.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DeviceBearerApi
