package com.pelvero.session

import com.pelvero.core.common.time.AppClock
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.session.SessionRepository
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.session.SessionEndReason
import io.github.aakira.napier.Napier
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Automatically ends the session on inactivity or app background.
 *
 * - Inactivity timeout: 25 minutes (default value here)
 * - Background timeout: 5 minutes
 * - On timeout: ends the session via AuthRepository.endSession
 * - On app background: arm a background-specific timer (5 min)
 * - On app foreground: end the session if the deadline already passed,
 *   otherwise re-arm the normal inactivity timer
 *
 * @param clock Source of the current time used for deadlines.
 */
@Singleton
class InactivityWatcher @Inject constructor(
    private val scope: CoroutineScope,
    private val sessionRepository: SessionRepository,
    private val authRepository: AuthRepository,
    private val clock: AppClock,
) {
    private var timerJob: Job? = null
    // Instant at which the current timer will fire.
    // Null when no timer is armed. Checked on foreground to detect expiry
    // that occurred while the app was in background.
    private var deadline: Instant? = null
    private var sessionActive: Boolean = false
    private var observerStarted: Boolean = false

    /**
     * Begin observing session state.
     * Subsequent calls are no-ops.
     */
    fun start(timeout: Duration = DEFAULT_INACTIVITY_TIMEOUT) {
        // Only the first call starts the observer, so a timeout passed to a later call is ignored.
        if (observerStarted) return
        observerStarted = true
        Napier.i(tag = "AUTH_FLOW") { "inactivity: watcher started timeout=$timeout" }
        scope.launch {
            sessionRepository
                .observeAuthState()
                .map { it is TerminalAuthState.Active }
                .distinctUntilChanged()
                .collect { isActive ->
                    sessionActive = isActive
                    if (isActive) {
                        Napier.i(tag = "AUTH_FLOW") { "inactivity: session active — arming $timeout timer" }
                        armTimer(timeout)
                    } else {
                        Napier.i(tag = "AUTH_FLOW") { "inactivity: session inactive — cancelling timer" }
                        cancelTimer()
                    }
                }
        }
    }

    /**
     * Call on every user interaction.
     * Resets the inactivity timer to the given [timeout] from now while a session is active.
     */
    fun notifyInteraction(timeout: Duration = DEFAULT_INACTIVITY_TIMEOUT) {
        // sessionActive is set only by the collector in start, so interactions before the first
        // Active emission, or without start, arm nothing.
        if (!sessionActive) return
        armTimer(timeout)
    }

    /**
     * Call when the host app moves to the background. Re-arms the timer with the
     * shorter background timeout.
     */
    fun notifyAppBackgrounded(timeout: Duration = DEFAULT_BACKGROUND_TIMEOUT) {
        if (!sessionActive) return
        Napier.i(tag = "AUTH_FLOW") { "inactivity: app backgrounded — arming $timeout background timer" }
        armTimer(timeout)
    }

    /**
     * Call when the host app returns to the foreground. Checks whether the deadline
     * that was set while backgrounded has already passed; if so, ends the session immediately.
     * Otherwise restores the inactivity timeout.
     */
    fun notifyAppForegrounded(timeout: Duration = DEFAULT_INACTIVITY_TIMEOUT) {
        if (!sessionActive) return
        val d = deadline
        // This compares the clock against the stored deadline instead of waiting for the pending
        // timer. For example, backgrounded at t with 5 minutes gives a deadline of t+5m, and
        // returning at t+6m ends the session here.
        if (d != null && clock.now() >= d) {
            Napier.w(tag = "AUTH_FLOW") { "inactivity: deadline passed while backgrounded — ending session" }
            // Cancelling first stops the pending timer from also calling endSession.
            cancelTimer()
            scope.launch { authRepository.endSession(SessionEndReason.Inactivity) }
            return
        }
        Napier.i(tag = "AUTH_FLOW") { "inactivity: app foregrounded — restoring $timeout timer" }
        // This replaces the background timer, so the full timeout counts again from now.
        armTimer(timeout)
    }

    private fun armTimer(timeout: Duration) {
        // Only one timer may be live; an older one would end the session at its stale deadline.
        timerJob?.cancel()
        deadline = clock.now() + timeout
        timerJob = scope.launch {
            delay(timeout)
            Napier.w(tag = "AUTH_FLOW") { "inactivity: $timeout elapsed — ending session" }
            authRepository.endSession(SessionEndReason.Inactivity)
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
        deadline = null
    }
}

/** Inactivity timeout — 25 minutes. Ends the session when elapsed. */
internal val DEFAULT_INACTIVITY_TIMEOUT: Duration = 25.minutes

/**
 * Shorter timeout applied when the app moves to the background.
 * The timer is reset to the full [DEFAULT_INACTIVITY_TIMEOUT] via [InactivityWatcher.notifyAppForegrounded]
 * when the user returns, or ends the session immediately if the deadline already elapsed.
 */
internal val DEFAULT_BACKGROUND_TIMEOUT: Duration = 5.minutes
