package com.pelvero.core.printing

import java.nio.charset.Charset
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EscPosBuilderTest {
    private val cp1251 = Charset.forName("windows-1251")
    private val cp1250 = Charset.forName("windows-1250")

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }
    private fun ByteArray.find(sub: ByteArray, from: Int = 0): Int =
        (from..size - sub.size).firstOrNull { i -> sub.indices.all { this[i + it] == sub[it] } } ?: -1

    @Test
    fun receiptIsReflowedToThePaperWithItsQrBeforeTheEndMarkerAndCutAfterIt() {
        val url = "http://127.0.0.1/verify?invoiceNumber=PB-1"
        val journal = listOf(
            "============ ФИСКАЛНИ РАЧУН ============",
            "ПИБ:                           100000001",
            "Kafa Đurđa",
            "      150,00          2           300,00",
            " молимо сачекајте ",
            "======== КРАЈ ФИСКАЛНОГ РАЧУНА =========",
            "after the end",
        ).joinToString("\r\n")
        val out = EscPosBuilder.build(FiscalReceipt(journal, url), PrinterVendor.EPSON)

        // Initialise first, feed and cut last; nothing after the end marker is printed.
        assertArrayEquals(bytes(0x1B, 0x40, 0x1C, 0x2E), out.copyOf(4))
        assertArrayEquals(bytes(0x1D, 0x56, 0x42, 0x00), out.copyOfRange(out.size - 4, out.size))
        assertEquals(-1, out.find("after the end".toByteArray(cp1250)))

        // 40-column journal lines fill the 48-column paper: separators padded, values and last columns at the edge.
        fun line(text: String) = out.find(text.toByteArray(cp1251) + bytes(0x0A))
        assertTrue(line("====" + "============ ФИСКАЛНИ РАЧУН ============" + "====") > 0)
        assertTrue(line("ПИБ:" + " ".repeat(35) + "100000001") > 0)
        assertTrue(line("      150,00          2" + " ".repeat(19) + "300,00") > 0)

        // Cyrillic in Windows-1251, a Latin line Windows-1250 cannot miss, each after its code-page select.
        assertTrue(out.find(bytes(0x1B, 0x74, 46) + "====".toByteArray(cp1251)) > 0)
        assertTrue(out.find(bytes(0x1B, 0x74, 45) + "Kafa Đurđa".toByteArray(cp1250) + bytes(0x0A)) > 0)

        // The waiting note in Font B, centred on its 64 columns.
        val note = " ".repeat(24) + "молимо сачекајте" + " ".repeat(24)
        assertTrue(out.find(bytes(0x1B, 0x4D, 1) + note.toByteArray(cp1251) + bytes(0x1B, 0x4D, 0, 0x0A)) > 0)

        // QR: model 2, size, error correction, store (pL = data + 3), print — centred, right before the end marker.
        val data = url.toByteArray(Charsets.US_ASCII)
        val store = out.find(bytes(0x1D, 0x28, 0x6B, data.size + 3, 0, 0x31, 0x50, 0x30) + data)
        val end = out.find("КРАЈ ФИСКАЛНОГ РАЧУНА".toByteArray(cp1251))
        assertTrue(store in 0 until end)
        assertTrue(out.find(bytes(0x1B, 0x61, 1, 0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0)) in line("ПИБ:" + " ".repeat(35) + "100000001") until store)
        assertTrue(out.find(bytes(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30, 0x1B, 0x61, 0)) in store until end)
    }
}
