/*
 * An AppClock that reads the system wall clock through kotlin.time Clock.System.
 */
package com.pelvero.core.common.time

import kotlin.time.Clock
import kotlin.time.Instant

class SystemAppClock : AppClock {
    override fun now(): Instant = Clock.System.now()
}
