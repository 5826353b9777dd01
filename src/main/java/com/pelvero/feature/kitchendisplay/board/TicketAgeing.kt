package com.pelvero.feature.kitchendisplay.board

/** Visual ageing tier for a ticket card, driven by elapsed minutes. */
enum class TicketAgeing { Neutral, Warning, Critical }
