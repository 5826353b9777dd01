package com.pelvero.core.data.repository.session

import com.pelvero.core.model.auth.TerminalAuthState
import kotlinx.coroutines.flow.Flow

/**
 * Read-only: this surface offers no way to pair, unlock or sign out.
 */
interface SessionRepository {
    /** Aggregated auth state derived from credentials, session and terminal info. */
    fun observeAuthState(): Flow<TerminalAuthState>
}
