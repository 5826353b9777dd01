package com.pelvero.feature.kitchendisplay.components

import com.pelvero.feature.kitchendisplay.board.TicketAgeing

/**
 * Holds the per-ticket UI state of a kitchen ticket card.
 */
data class KitchenTicketCardState(
    /** Whether this ticket card is expanded. */
    val isExpanded: Boolean,
    /** Whether the ready action is currently available. */
    val isReadyEnabled: Boolean,
    /** Whether this ticket is new. */
    val isNew: Boolean,
    /** Lines locally marked as uncompleted. */
    val localUncompleted: Set<String>,
    /** Minutes elapsed for the ticket. */
    val elapsedMinutes: Long,
    /** Age severity band of the ticket. */
    val ageing: TicketAgeing,
    /** Whether this card shows a cancelled ticket. */
    val isCancelledGhost: Boolean = false,
)
