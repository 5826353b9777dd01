/*
 * Contract for sending raw bytes and reporting the outcome as a PrintResult.
 */
package com.pelvero.core.printing

interface PrinterTransport {
    suspend fun send(bytes: ByteArray): PrintResult
}
