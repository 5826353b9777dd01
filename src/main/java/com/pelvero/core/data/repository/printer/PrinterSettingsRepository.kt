package com.pelvero.core.data.repository.printer

import com.pelvero.core.model.printer.PrinterSettings
import com.pelvero.core.model.printer.TestPrintOutcome
import kotlinx.coroutines.flow.StateFlow

/**
 * Where this terminal sends its customer receipts over the LAN: an IP address and port.
 */
interface PrinterSettingsRepository {
    /** Live printer settings. */
    val settings: StateFlow<PrinterSettings?>

    /** Persists the printer destination. */
    suspend fun save(host: String, port: Int)

    /**
     * Runs a connection test against the given host/port — opens a TCP transport to the printer and
     * sends a test ticket built from `lines` — without persisting anything.
     */
    suspend fun testPrint(host: String, port: Int, lines: List<String>): TestPrintOutcome
}
