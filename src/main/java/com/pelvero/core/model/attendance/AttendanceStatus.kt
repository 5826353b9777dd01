package com.pelvero.core.model.attendance

import kotlin.time.Instant

/** Current attendance of an active clock-in. */
data class AttendanceStatus(
    val presence: AttendancePresence,
    /** Instant the clock-in began. */
    val signedInAtUtc: Instant,
    /** Instant the current presence segment began. */
    val currentSegmentStartedAtUtc: Instant,
) {
    /**
     * True for every presence except OnSite, including both breaks, Unaccounted and Other.
     */
    val isAway: Boolean
        get() = presence != AttendancePresence.OnSite
}
