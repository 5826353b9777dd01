package com.pelvero.core.data.repository.realtime

import com.pelvero.core.model.realtime.RealtimeEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Domain-level gateway to the real-time connection.
 */
interface RealtimeGateway {
    /** Connection state. */
    val connected: StateFlow<Boolean>

    /** Live realtime events. */
    val events: SharedFlow<RealtimeEvent>

    /** Starts the connection. */
    fun start()
}
