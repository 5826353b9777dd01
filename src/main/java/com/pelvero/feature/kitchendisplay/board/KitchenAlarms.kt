package com.pelvero.feature.kitchendisplay.board

/**
 * Board level alarms: a sound for a newly arrived ticket and a sound for a
 * cancelled ticket.
 */
internal data class KitchenAlarms(
    val playNewOrder: () -> Unit,
    val playCancelled: () -> Unit,
)
