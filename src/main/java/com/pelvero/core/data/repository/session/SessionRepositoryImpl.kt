/*
 * Merges four store flows into one terminal auth state. Credentials decide whether the terminal is
 * paired, the employee session decides locked versus active, and the terminal name and location
 * are carried along. combine emits only after every source has emitted once, then re-emits on any
 * change, and distinctUntilChanged drops identical results.
 */
package com.pelvero.core.data.repository.session

import com.pelvero.core.data.repository.auth.EmployeeSessionStore
import com.pelvero.core.data.repository.auth.TerminalInfoStore
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.terminal.TerminalType
import com.pelvero.core.network.generated.model.TerminalType as NetworkTerminalType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class SessionRepositoryImpl @Inject constructor(
    private val credentialsStore: TerminalCredentialsStore,
    private val sessionStore: EmployeeSessionStore,
    private val terminalInfo: TerminalInfoStore,
) : SessionRepository {

    override fun observeAuthState(): Flow<TerminalAuthState> = combine(
        credentialsStore.observe(),
        sessionStore.session,
        terminalInfo.terminalName,
        terminalInfo.locationName,
    ) { credentials, session, name, location ->
        val type = credentials.terminalType.toTerminalType()
        // Branches are checked in order, so a missing device token yields Unpaired even when a
        // session exists, and the terminal type computed above goes unused in that case.
        when {
            credentials.deviceToken == null -> TerminalAuthState.Unpaired
            session == null -> TerminalAuthState.PairedLocked(name, location, type)
            else -> TerminalAuthState.Active(name, location, session, type)
        }
    }.distinctUntilChanged()
}

/**
 * Unrecognised network values, and no value at all, map to Unknown rather than throwing.
 */
private fun String?.toTerminalType(): TerminalType = when (this) {
    // Compares the raw string with the network enum's value, so a string equal to KITCHEN.value
    // becomes Kitchen.
    NetworkTerminalType.KITCHEN.value -> TerminalType.Kitchen
    NetworkTerminalType.POS.value -> TerminalType.Pos
    else -> TerminalType.Unknown
}
