// Starts the stand-ins on their own: the backend stand-in (REST API + realtime hub) and the receipt
// printer stand-in, on 127.0.0.1, until the process is stopped.
// Arguments: [backendPort (default 8080)] [printerPort (default 9100)]; run from the project root.
@file:JvmName("StubsMain")

package com.pelvero.stubs.backend

import com.pelvero.stubs.printer.PrinterStub

fun main(args: Array<String>) {
    val backend = BackendStub().start(args.getOrNull(0)?.toInt() ?: 8080)
    val printer = PrinterStub { job -> println("printer: job of ${job.bytes.size} bytes\n${job.text}") }.start(args.getOrNull(1)?.toInt() ?: 9100)
    println("backend stand-in on http://127.0.0.1:$backend/ , printer stand-in on 127.0.0.1:$printer")
    Thread.currentThread().join()
}
