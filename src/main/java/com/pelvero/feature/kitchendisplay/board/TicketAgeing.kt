package com.pelvero.feature.kitchendisplay.board

import kotlin.time.Instant

/** Visual ageing tier for a ticket card, driven by elapsed minutes. */
enum class TicketAgeing { Neutral, Warning, Critical }

/** Elapsed whole minutes from [firedAt] to [now], floored at 0. */
fun elapsedMinutes(firedAt: Instant, now: Instant): Long =
    (now - firedAt).inWholeMinutes.coerceAtLeast(0)

/** Minutes at which a ticket escalates to the warning tier. */
const val AGEING_WARNING_MINUTES = 10L

/** Minutes at which a ticket escalates to the critical tier. */
const val AGEING_CRITICAL_MINUTES = 20L

/** Classifies [firedAt]-age relative to [now] into a warning tier. */
fun ticketAgeing(firedAt: Instant, now: Instant): TicketAgeing =
    when ((now - firedAt).inWholeMinutes) {
        in AGEING_CRITICAL_MINUTES..Long.MAX_VALUE -> TicketAgeing.Critical
        in AGEING_WARNING_MINUTES until AGEING_CRITICAL_MINUTES -> TicketAgeing.Warning
        else -> TicketAgeing.Neutral
    }
