package com.pelvero.core.data.repository.auth

import com.pelvero.core.model.auth.EmployeeSession
import com.pelvero.core.model.session.SessionEndReason
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single source of truth для текущей сессии сотрудника. Токен читается
 * через [currentToken]; запись — через [set] / [clear].
 *
 * Single source of truth for the current employee session. The token is
 * read via [currentToken]; writes go through [set] / [clear].
 *
 * [lastEndReason] — причина последнего закрытия смены, переданная в [clear];
 * забирается один раз через [consumeLastEndReason].
 *
 * [lastEndReason] is the last session-end reason passed to [clear]; it is
 * taken once via [consumeLastEndReason].
 */
@Singleton
class EmployeeSessionStore
    @Inject
    constructor() {
        // Null means no active session; currentToken then falls back to the pending token.
        private val _session = MutableStateFlow<EmployeeSession?>(null)
        val session: StateFlow<EmployeeSession?> = _session.asStateFlow()

        /**
         * Причина последнего закрытия смены. Поглощается `consume`-ом
         * (одноразово). [clear] без причины её не затирает; [set] сбрасывает.
         *
         * Last session-end reason. Absorbed by `consume` (one-shot). [clear]
         * without a reason keeps it; [set] resets it.
         */
        private val _lastEndReason = MutableStateFlow<SessionEndReason?>(null)
        val lastEndReason: StateFlow<SessionEndReason?> = _lastEndReason.asStateFlow()

        /**
         * Pending token между [setPendingToken] и [set]: отдаётся из
         * [currentToken], пока активной сессии ещё нет.
         *
         * Pending token between [setPendingToken] and [set]: returned by
         * [currentToken] while there is no active session yet.
         */
        private var pendingToken: String? = null

        /**
         * Текущий токен: из активной сессии, либо pending. `null` —
         * нет ни сессии, ни pending-токена.
         *
         * Current token: from the active session or the pending slot.
         * `null` = neither a session nor a pending token.
         */
        val currentToken: String?
            get() = _session.value?.token ?: pendingToken

        // Also drops the pending token and any unconsumed end reason, so a reason left by an
        // earlier session is never read after a new sign-in.
        fun set(session: EmployeeSession) {
            _session.value = session
            pendingToken = null
            _lastEndReason.value = null
        }

        /**
         * Помечает токен как ожидаемый. Снимается в [set] или [clear].
         *
         * Marks the supplied token as pending. Released in [set] or [clear].
         */
        fun setPendingToken(token: String) {
            // Replaces any earlier pending token. While a session is active it has no effect on
            // currentToken, because the session token wins.
            pendingToken = token
        }

        // The null default keeps an earlier reason. Example: clear(R) followed by clear() still
        // leaves R for consumeLastEndReason.
        fun clear(reason: SessionEndReason? = null) {
            _session.value = null
            pendingToken = null
            if (reason != null) _lastEndReason.value = reason
        }

        /**
         * Забирает и сбрасывает причину последнего закрытия смены.
         *
         * Consumes + clears the last session-end reason.
         */
        fun consumeLastEndReason(): SessionEndReason? {
            // After this read, later calls return null until clear is given a new reason.
            val reason = _lastEndReason.value
            _lastEndReason.value = null
            return reason
        }
    }
