package com.pelvero.core.common.time

import kotlin.time.Instant

/**
 * Source of the current time.
 */
interface AppClock {
    /**
     * Lets callers swap the time source, such as a fixed clock.
     */
    fun now(): Instant
}
