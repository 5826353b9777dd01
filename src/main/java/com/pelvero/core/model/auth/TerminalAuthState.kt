package com.pelvero.core.model.auth

import com.pelvero.core.model.terminal.TerminalType

/**
 * Состояние авторизации терминала.
 *
 * [Unpaired] — терминал не привязан. [PairedLocked] — привязка есть, но сотрудник ещё не вошёл.
 * [Active] — рабочее состояние с сессией сотрудника.
 */
sealed interface TerminalAuthState {

    /**
     * Terminal and location names may be null, but terminalType is required once paired.
     */
    data object Unpaired : TerminalAuthState

    data class PairedLocked(
        val terminalName: String?,
        val locationName: String?,
        val terminalType: TerminalType,
    ) : TerminalAuthState

    /**
     * Holds the same terminal fields as PairedLocked, plus the employee session.
     */
    data class Active(
        val terminalName: String?,
        val locationName: String?,
        val employee: EmployeeSession,
        val terminalType: TerminalType,
    ) : TerminalAuthState
}
