/*
 * Sends bytes to a printer by opening a new TCP socket for each send, connecting with a
 * five-second timeout, writing and flushing, then closing. The blocking socket work runs on
 * ioDispatcher, and any thrown error is returned as PrintResult.Failure.
 */
package com.pelvero.core.printing

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TcpPrinterTransport(
    private val configProvider: () -> PrinterConfig,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PrinterTransport {

    override suspend fun send(bytes: ByteArray): PrintResult =
        withContext(ioDispatcher) {
            runCatching {
                // Read on every call inside runCatching, so config changes apply to the next send,
                // and a provider that throws also yields Failure.
                val cfg = configProvider()
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(cfg.host, cfg.port), CONNECT_TIMEOUT_MS)
                    socket.getOutputStream().apply {
                        write(bytes)
                        flush()
                    }
                }
            }.fold(
                onSuccess = { PrintResult.Success },
                onFailure = { PrintResult.Failure(it) },
            )
        }

    private companion object {
        const val CONNECT_TIMEOUT_MS = 5_000
    }
}
