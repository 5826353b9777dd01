/*
 * Checks that formatRsdMinor divides by 100, groups by spaces, uses comma decimals and drops
 * trailing zeros.
 */
package com.pelvero.core.common.format

import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyFormatTest {
    @Test
    fun minorUnitsShowAsDinarsWithSpaceGroupingAndCommaDecimals() {
        assertEquals("1 234 567,5", formatRsdMinor(123_456_750))
        // 100 minor units is exactly 1, so no decimal part is shown.
        assertEquals("1", formatRsdMinor(100))
        assertEquals("-0,05", formatRsdMinor(-5))
    }
}
