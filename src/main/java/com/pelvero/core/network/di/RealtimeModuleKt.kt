@file:JvmName("RealtimeModuleKt")

package com.pelvero.core.network.di

internal const val REALTIME_PING_INTERVAL_SECONDS = 15L
