package com.pelvero.session

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** Inactivity timeout — 25 minutes. Ends the session when elapsed. */
internal val DEFAULT_INACTIVITY_TIMEOUT: Duration = 25.minutes

/**
 * Shorter timeout applied when the app moves to the background.
 * The timer is reset to the full [DEFAULT_INACTIVITY_TIMEOUT] via [InactivityWatcher.notifyAppForegrounded]
 * when the user returns, or ends the session immediately if the deadline already elapsed.
 */
internal val DEFAULT_BACKGROUND_TIMEOUT: Duration = 5.minutes
