// Stand-in for the network receipt printer (ESC/POS over raw TCP, one connection per job): listens on
// 127.0.0.1 and keeps every job it receives, as raw bytes and as printable text, for reading back.
package com.pelvero.stubs.printer

import java.net.InetAddress
import java.net.ServerSocket
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class PrinterStub(private val onJob: (Job) -> Unit = {}) {
    class Job(val bytes: ByteArray) {
        /** The job's text with the ESC/POS commands taken out. */
        val text: String by lazy { printable(bytes) }
    }

    val jobs = CopyOnWriteArrayList<Job>()
    private var server: ServerSocket? = null

    /** Starts listening ([port] 0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        server = s
        thread(isDaemon = true, name = "printer-stub") {
            while (!s.isClosed) {
                val socket = runCatching { s.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { socket.use { Job(it.getInputStream().readBytes()).also { job -> jobs += job; onJob(job) } } }
            }
        }
        return s.localPort
    }

    fun stop() {
        server?.close()
        server = null
    }

    /** Waits until at least [count] jobs have arrived or [timeoutMs] passed; returns the jobs so far. */
    fun awaitJobs(count: Int, timeoutMs: Long = 5_000): List<Job> {
        val end = System.currentTimeMillis() + timeoutMs
        while (jobs.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
        return jobs.toList()
    }

    companion object {
        private val CP1251 = Charset.forName("windows-1251")
        private val CP1250 = Charset.forName("windows-1250")
        private val MIXED = Regex("[A-Za-z][\\u0400-\\u04FF]|[\\u0400-\\u04FF][A-Za-z]")

        /**
         * Skips the ESC (1B), GS (1D) and FS (1C) commands the receipt builder sends, with their
         * arguments, and other control bytes,
         * then decodes each line as windows-1251 (Cyrillic), or windows-1250 when that reads as a
         * Latin word instead of a mix of scripts (the app picks one of the two per line).
         */
        fun printable(b: ByteArray): String {
            val out = java.io.ByteArrayOutputStream()
            var i = 0
            fun at(k: Int) = if (k < b.size) b[k].toInt() and 0xFF else 0
            while (i < b.size) {
                val c = at(i)
                i += when (c) {
                    0x1B -> if (at(i + 1) == '@'.code) 2 else 3 // ESC @ | ESC x n
                    0x1D -> when (at(i + 1)) {
                        '('.code -> 5 + at(i + 3) + 256 * at(i + 4) // GS ( k pL pH data
                        'V'.code -> if (at(i + 2) >= 65) 4 else 3 // GS V m [n]
                        else -> 3 // GS x n
                    }
                    0x1C -> if (at(i + 1) == '.'.code || at(i + 1) == '&'.code) 2 else 3
                    0x0A -> { out.write(c); 1 }
                    in 0x00..0x1F -> 1
                    else -> { out.write(c); 1 }
                }
            }
            return out.toByteArray().split().joinToString("\n") { line ->
                String(line, CP1251).takeUnless { MIXED.containsMatchIn(it) } ?: String(line, CP1250)
            }
        }

        private fun ByteArray.split(): List<ByteArray> {
            val lines = mutableListOf<ByteArray>()
            var start = 0
            for (k in indices) if (this[k] == 0x0A.toByte()) { lines += copyOfRange(start, k); start = k + 1 }
            return lines + copyOfRange(start, size)
        }
    }
}
