package com.pelvero.core.printing

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

/**
 * Builds the register's ESC/POS print buffer from a fiscal receipt.
 *
 * Lines that the Windows-1251 charset can encode are sent in it; any other line
 * is sent in Windows-1250, with the matching code-page select emitted first.
 */
object EscPosBuilder {

    private const val WIDTH = 48            // Font A line width
    private const val FONT_B_WIDTH = 64     // Font B line width

    private val INIT = byteArrayOf(0x1B, 0x40)                        // ESC @
    private val CANCEL_KANJI = byteArrayOf(0x1C, 0x2E)                // FS .

    // Code-page select is the only vendor-divergent part of the byte stream.
    // ESC t n — select character code table; the table numbers differ per vendor.
    private val BIRCH_SELECT_CP1251 = byteArrayOf(0x1B, 0x74, 73)   // ESC t 73 (WPC1251)
    private val BIRCH_SELECT_CP1250 = byteArrayOf(0x1B, 0x74, 72)   // ESC t 72 (WPC1250)
    private val EPSON_SELECT_CP1251 = byteArrayOf(0x1B, 0x74, 46)   // ESC t 46 (WPC1251)
    private val EPSON_SELECT_CP1250 = byteArrayOf(0x1B, 0x74, 45)   // ESC t 45 (WPC1250)

    private fun selectCp1251(vendor: PrinterVendor): ByteArray = when (vendor) {
        PrinterVendor.BIRCH -> BIRCH_SELECT_CP1251
        PrinterVendor.EPSON -> EPSON_SELECT_CP1251
    }

    private fun selectCp1250(vendor: PrinterVendor): ByteArray = when (vendor) {
        PrinterVendor.BIRCH -> BIRCH_SELECT_CP1250
        PrinterVendor.EPSON -> EPSON_SELECT_CP1250
    }
    // GS ! n — width and height magnification both set to [scale] (1..8).
    internal fun sizeCommand(scale: Int): ByteArray {
        val param = ((scale - 1).coerceIn(0, 7) shl 4) or ((scale - 1).coerceIn(0, 7))
        return byteArrayOf(0x1D, 0x21, param.toByte())
    }
    private val SIZE_NORMAL = sizeCommand(1)             // 0x00
    private val FEED_AND_CUT = byteArrayOf(0x1D, 0x56, 0x42, 0x00)   // GS V 66 0 — feed to cut position, partial cut
    private val ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)           // ESC a 0
    private val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)         // ESC a 1
    private val FONT_B = byteArrayOf(0x1B, 0x4D, 0x01)               // ESC M 1
    private val FONT_A = byteArrayOf(0x1B, 0x4D, 0x00)               // ESC M 0
    private const val LF = 0x0A

    /** Magnification for the platform order number in the ticket header. */
    const val PLATFORM_NUMBER_SCALE = 4
    /** Platform name (lowercase) → prefix for its order number. */
    private val PLATFORM_NUMBER_PREFIXES = mapOf("wolt" to "W", "glovo" to "G")

    /**
     * Renders [receipt] into an ESC/POS buffer.
     * [vendor] selects the code-page commands sent before the text.
     */
    fun build(receipt: FiscalReceipt, vendor: PrinterVendor = PrinterVendor.BIRCH): ByteArray = ByteArrayOutputStream().apply {
        write(INIT)
        write(CANCEL_KANJI)
        writePlatformHeader(receipt, vendor)

        val normalized = receipt.journalText.replace("\r\n", "\n").split("\n")
            .map(::reflow)
        // Cut after the last fiscal-receipt end marker line; everything after it is dropped.
        val markerIdx = normalized.indexOfLast { it.contains(END_MARKER) }.takeIf { it >= 0 }
        // …or, failing that, the last interim marker line marks where the QR goes (nothing is cut).
        val cutIdx = markerIdx ?: normalized
            .indexOfLast { it.contains(INTERIM_END_MARKER) }.takeIf { it >= 0 }
        val lines = if (markerIdx != null) normalized.subList(0, markerIdx + 1) else normalized
        // The QR is inserted right before the end/interim marker's line.
        val qrAtLine = markerIdx ?: cutIdx ?: -1

        val win1251 = windows1251.newEncoder()
        val qrPayload = (receipt.verificationUrl.ifBlank { receipt.qrPayload ?: "" })
        val drawQr = qrPayload.isNotBlank()
        // Track the active code page so we re-emit the designation only on change
        // (start at none → the first line always
        // sends its own).
        var activeCp: ByteArray? = null
        lines.forEachIndexed { index, line ->
            if (drawQr && index == qrAtLine) write(qrCode(qrPayload))
            val small = line.contains(SMALL_PRINT_MARKER)
            val text = if (small) center(line.trim(), FONT_B_WIDTH) else line
            // Re-select the code page whenever it changes: lines cp1251 can encode get the
            // vendor's 1251 sequence, all others the 1250 sequence.
            val cp = if (win1251.canEncode(text)) selectCp1251(vendor) else selectCp1250(vendor)
            if (cp !== activeCp) { write(cp); activeCp = cp }
            if (small) write(FONT_B)
            write(text.toByteArray(if (win1251.canEncode(text)) windows1251 else windows1250))
            if (small) write(FONT_A)
            write(LF)
        }
        // The journal had no marker at all — draw the QR at the end.
        if (drawQr && markerIdx == null && cutIdx == null) write(qrCode(qrPayload))
        write(FEED_AND_CUT)
    }.toByteArray()

    /**
     * Emits the vendor code-page select, the platform name, and the platform order number for the
     * ticket header. Writes nothing if [FiscalReceipt.platformOrderNumber] is blank.
     *
     * • Upper-cased platform name (`platformName`) — centered line above the number.
     * • Platform order number — centered, magnified at scale [PLATFORM_NUMBER_SCALE].
     * • Two trailing LFs — separate the order number from the body text that follows.
     * • `ALIGN_LEFT` — forces the rest of the ticket back to the left margin.
     */
    private fun ByteArrayOutputStream.writePlatformHeader(
        receipt: FiscalReceipt,
        vendor: PrinterVendor,
    ) {
        val number = receipt.platformOrderNumber?.trim().orEmpty()
        if (number.isEmpty()) return

        val platform = receipt.platformName?.trim()?.takeIf { it.isNotEmpty() }
        write(selectCp1251(vendor))
        write(ALIGN_CENTER)

        if (platform != null) {
            write(platform.uppercase().toByteArray(windows1251))
            write(LF)
        }

        write(sizeCommand(PLATFORM_NUMBER_SCALE))
        // At most 12 characters of the prefixed order number.
        write(number.prefixed(receipt.platformName).take(12).toByteArray(windows1251))
        write(SIZE_NORMAL)
        write(LF)
        write(LF)

        // Subsequent receipt body (QR, items, totals) is left-aligned.
        write(ALIGN_LEFT)
    }

    /**
     * Prepends the platform-specific prefix to [this] based on
     * [platformName] (case-insensitive). Returns the raw string if
     * the platform is unknown. Already-prefixed input is left untouched.
     */
    private fun String.prefixed(platformName: String?): String {
        val prefix = PLATFORM_NUMBER_PREFIXES[platformName?.trim()?.lowercase()] ?: return this
        return if (startsWith(prefix, ignoreCase = true)) this else prefix + this
    }

    /**
     * Builds a minimal test/diagnostic ticket: centered lines in the cp1251 code
     * page, no QR. Each entry of [lines] is one printed line.
     */
    fun buildTestTicket(lines: List<String>, vendor: PrinterVendor = PrinterVendor.BIRCH): ByteArray = ByteArrayOutputStream().apply {
        write(INIT)
        write(CANCEL_KANJI)
        write(selectCp1251(vendor))
        write(ALIGN_CENTER)
        lines.forEach { line ->
            write(line.toByteArray(windows1251))
            write(LF)
        }
        write(ALIGN_LEFT)
        write(FEED_AND_CUT)
    }.toByteArray()

    /** Charset for lines it can encode (Cyrillic). */
    private val windows1251 = Charset.forName("windows-1251")

    /** Charset for lines Windows-1251 cannot encode. */
    private val windows1250 = Charset.forName("windows-1250")

    /**
     * Repairs a register journal line shorter than the printer width:
     *  - lines containing `==`/`--` are padded with that character on both sides,
     *  - `label: value` lines get the value right-aligned,
     *  - lines without an internal gap are centered (leading space) or right-trimmed,
     *  - other lines have their last column pushed to the right edge.
     */
    internal fun reflow(line: String): String {
        if (line.length >= WIDTH) return line
        separatorChar(line)?.let { return padBoth(line, it) }
        if (line.isBlank()) return line
        // Label-value line (e.g. "DATE:  01.06.26") — right-align the value.
        if (line[0] != ' ' && line.contains(':')) return rightAlignColonValue(line)
        if (!INTERNAL_GAP.containsMatchIn(line)) {
            return if (line[0] == ' ') center(line.trim()) else line.trimEnd()
        }
        return pushLastColumnToEdge(line)
    }

    private fun rightAlignColonValue(line: String): String {
        val colonIdx = line.indexOf(':') + 1
        val labelPart = line.substring(0, colonIdx)
        val valuePart = line.substring(colonIdx).trim()
        
        val paddingLength = (WIDTH - labelPart.length - valuePart.length).coerceAtLeast(1)
        return labelPart + " ".repeat(paddingLength) + valuePart
    }

    /** Pushes everything after the last gap match to the right edge of the printer width. */
    private fun pushLastColumnToEdge(line: String): String {
        val tail = LAST_COLUMN_GAP.findAll(line).last()
        val head = line.substring(0, tail.range.first)
        val tailStr = line.substring(tail.range.last + 1)
        val pad = " ".repeat(tail.value.length + (WIDTH - line.length))
        return head + pad + tailStr
    }

    /** Separator fill for lines containing `==` or `--`, otherwise null. */
    private fun separatorChar(line: String): Char? = when {
        line.contains("==") -> '='
        line.contains("--") -> '-'
        else -> null
    }

    /** Pads the line symmetrically with [fill] to the printer width. */
    private fun padBoth(line: String, fill: Char): String {
        val total = WIDTH - line.length
        val left = total / 2
        return fill.toString().repeat(left) + line + fill.toString().repeat(total - left)
    }

    /** Centers [text] within [width], padding both sides with spaces. */
    private fun center(text: String, width: Int = WIDTH): String {
        val pad = (width - text.length).coerceAtLeast(0)
        val left = pad / 2
        return " ".repeat(left) + text + " ".repeat(pad - left)
    }

    /** Fiscal-receipt end marker: the journal is cut after this line and the QR printed before it. */
    private const val END_MARKER = "КРАЈ ФИСКАЛНОГ РАЧУНА"

    /** Interim journal end marker: the QR goes before this line when there is no [END_MARKER]. */
    private const val INTERIM_END_MARKER = "КРАЈ МЕЂУЗБИРА"

    /** Marker of lines printed centered in Font B. */
    private const val SMALL_PRINT_MARKER = "молимо сачекајте"

    private const val QR_LARGE_PAYLOAD = 1538

    private const val QR_MODULE_SIZE: Byte = 0x04
    private const val QR_MODULE_SIZE_LARGE: Byte = 0x03

    /** Two or more spaces between printed characters: a gap between columns. */
    private val INTERNAL_GAP = Regex("(?<=\\S) {2,}(?=\\S)")

    /** Gap pattern whose last match is used by [pushLastColumnToEdge]. */
    private val LAST_COLUMN_GAP = Regex("(?<=\\S) {2,}(?=\\S)")

    /**
     * ESC/POS GS ( k — emits a single centered QR symbol for [payload].
     */
    private fun qrCode(payload: String): ByteArray {
        val data = payload.toByteArray(Charsets.US_ASCII)
        val pL = ((data.size + 3) and 0xFF).toByte()
        val pH = (((data.size + 3) shr 8) and 0xFF).toByte()
        val out = ByteArrayOutputStream()
        out.write(ALIGN_CENTER)
        // Model 2
        out.write(byteArrayOf(0x1D, '('.code.toByte(), 'k'.code.toByte(), 0x04, 0x00, '1'.code.toByte(), 'A'.code.toByte(), '2'.code.toByte(), 0x00))
        // Module size: smaller modules for large payloads so the symbol still fits the paper
        val moduleSize = if (data.size > QR_LARGE_PAYLOAD) QR_MODULE_SIZE_LARGE else QR_MODULE_SIZE
        out.write(byteArrayOf(0x1D, '('.code.toByte(), 'k'.code.toByte(), 0x03, 0x00, '1'.code.toByte(), 'C'.code.toByte(), moduleSize))
        // Error correction level L
        out.write(byteArrayOf(0x1D, '('.code.toByte(), 'k'.code.toByte(), 0x03, 0x00, '1'.code.toByte(), 'E'.code.toByte(), '0'.code.toByte()))
        // Store data
        out.write(byteArrayOf(0x1D, '('.code.toByte(), 'k'.code.toByte(), pL, pH, '1'.code.toByte(), 'P'.code.toByte(), '0'.code.toByte()))
        out.write(data)
        // Print the stored symbol
        out.write(byteArrayOf(0x1D, '('.code.toByte(), 'k'.code.toByte(), 0x03, 0x00, '1'.code.toByte(), 'Q'.code.toByte(), '0'.code.toByte()))
        out.write(ALIGN_LEFT)
        out.write(LF)
        return out.toByteArray()
    }
}
