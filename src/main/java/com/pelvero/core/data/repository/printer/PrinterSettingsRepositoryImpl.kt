/*
 * Reads and writes printer settings through a local store, and runs test prints without saving
 * anything. testPrint encodes the given lines as a test ticket for the injected vendor, sends it
 * over a one-off TCP transport, and maps the print result to a test outcome, passing on the
 * failure cause's message.
 */
package com.pelvero.core.data.repository.printer

import com.pelvero.core.datastore.printer.PrinterSettingsStore
import com.pelvero.core.model.printer.PrinterSettings
import com.pelvero.core.model.printer.TestPrintOutcome
import com.pelvero.core.printing.EscPosBuilder
import com.pelvero.core.printing.PrintResult
import com.pelvero.core.printing.PrinterConfig
import com.pelvero.core.printing.PrinterVendor
import com.pelvero.core.printing.TcpPrinterTransport
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * [PrinterSettingsRepository] backed by the local [PrinterSettingsStore] and the platform
 * [PrinterVendor]. [testPrint] builds a throwaway [TcpPrinterTransport] against the candidate
 * host/port.
 */
class PrinterSettingsRepositoryImpl @Inject constructor(
    private val store: PrinterSettingsStore,
    private val vendor: PrinterVendor,
) : PrinterSettingsRepository {
    /**
     * A getter, so each read hands out the store's own flow rather than a snapshot.
     */
    override val settings: StateFlow<PrinterSettings?> get() = store.settings

    override suspend fun save(host: String, port: Int) {
        store.set(host, port)
    }

    override suspend fun testPrint(host: String, port: Int, lines: List<String>): TestPrintOutcome {
        // The config lambda always yields the candidate host and port, so stored settings play no
        // part in the test.
        val transport = TcpPrinterTransport({ PrinterConfig(host, port) })
        val bytes = EscPosBuilder.buildTestTicket(lines, vendor)
        return when (val r = transport.send(bytes)) {
            PrintResult.Success -> TestPrintOutcome.Success
            is PrintResult.Failure -> TestPrintOutcome.Failure(r.cause.message)
        }
    }
}
