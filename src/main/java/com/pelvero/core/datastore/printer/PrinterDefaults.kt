package com.pelvero.core.datastore.printer

/**
 * Fallback printer host and port, reported while no printer settings are saved.
 */
data class PrinterDefaults(val host: String, val port: Int)
