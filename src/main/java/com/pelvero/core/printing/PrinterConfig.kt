/*
 * Holds the host and port that the TCP transport connects to.
 */
package com.pelvero.core.printing

data class PrinterConfig(
    val host: String,
    val port: Int,
)
