/*
 * Contract for printing a FiscalReceipt and reporting the outcome as a PrintResult.
 */
package com.pelvero.core.printing

interface ReceiptPrinter {
    suspend fun print(receipt: FiscalReceipt): PrintResult
}
