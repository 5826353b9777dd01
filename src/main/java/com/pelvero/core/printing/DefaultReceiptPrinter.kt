package com.pelvero.core.printing

/** Renders receipts to the printer's ESC/POS dialect and sends them over [transport]. */
class DefaultReceiptPrinter(
    private val transport: PrinterTransport,
    private val vendor: PrinterVendor,
) : ReceiptPrinter {

    override suspend fun print(receipt: FiscalReceipt): PrintResult =
        transport.send(EscPosBuilder.build(receipt, vendor))
}
