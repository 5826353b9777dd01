package com.pelvero.core.data.repository.attendance

import kotlinx.coroutines.flow.StateFlow

/**
 * Signals whether this paired device is clocked in. [clockedIn] is `null` while
 * unknown, then `true` (clocked in) or `false` (not clocked in).
 */
interface AttendanceGate {
    /**
     * Consumers must treat null as unknown, not as clocked out.
     */
    val clockedIn: StateFlow<Boolean?>
    fun set(clockedIn: Boolean)
    fun clear()
}
