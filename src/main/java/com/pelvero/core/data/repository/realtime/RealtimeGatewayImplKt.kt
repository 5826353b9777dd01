package com.pelvero.core.data.repository.realtime

internal const val EVENT_BUFFER: Int = 32

internal const val INITIAL_BACKOFF_MS: Long = 1_000

/**
 * Multiplier applied to the wait after each dropped connection.
 */
internal const val BACKOFF_FACTOR: Int = 2

/** Upper bound for the exponential reconnect backoff. */
internal const val MAX_BACKOFF_MS: Long = 30_000
