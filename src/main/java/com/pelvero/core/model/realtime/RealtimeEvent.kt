/*
 * Realtime order signals, each carrying the order's id; a settled order may also carry a bill id,
 * or null.
 */
package com.pelvero.core.model.realtime

import java.util.UUID

/**
 * A realtime signal about an order.
 */
sealed interface RealtimeEvent {
    data class OrderReadyForPickup(val orderId: UUID) : RealtimeEvent

    data class OrderSettled(val orderId: UUID, val billId: UUID?) : RealtimeEvent

    data class OrderChanged(val orderId: UUID) : RealtimeEvent

    data class TicketsChanged(val orderId: UUID) : RealtimeEvent
}
