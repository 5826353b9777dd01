package com.pelvero.core.common.format

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Grouping every three digits, trailing fraction zeros dropped: 1234567.50 formats as "1 234
 * 567,5".
 */
private const val DINAR_PATTERN = "#,##0.##"

/**
 * Built from Locale.US so output never follows the device locale.
 */
private val DINAR_SYMBOLS =
    DecimalFormatSymbols(Locale.US).apply {
        groupingSeparator = ' '
        decimalSeparator = ','
    }

/**
 * DecimalFormat is not thread-safe, so each thread gets its own instance.
 */
private val DINAR_FORMAT =
    object : ThreadLocal<DecimalFormat>() {
        override fun initialValue(): DecimalFormat = DecimalFormat(DINAR_PATTERN, DINAR_SYMBOLS)
    }

/**
 * Locale-independent RSD display format (comma decimal separator, space thousands grouping,
 * at most two fraction digits).
 */
fun formatRsdAmount(amount: BigDecimal): String = DINAR_FORMAT.get().format(amount)

private const val MINOR_UNITS_SCALE = 2

/**
 * Formats a Long value in minor currency units (para) as an RSD display string.
 * The Long is treated as the numerator of a fixed two-decimal-place BigDecimal, then
 * delegated to [formatRsdAmount].
 */
fun formatRsdMinor(minorUnits: Long): String {
    // Example: 12345 becomes 123.45, shown as "123,45"; 100 becomes "1"; -5 becomes "-0,05".
    val amount = BigDecimal(minorUnits).movePointLeft(MINOR_UNITS_SCALE)
    return formatRsdAmount(amount)
}
