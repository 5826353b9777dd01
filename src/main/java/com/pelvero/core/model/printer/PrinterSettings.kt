package com.pelvero.core.model.printer

/**
 * Network address of the outlet printer.
 */
data class PrinterSettings(val host: String, val port: Int)
