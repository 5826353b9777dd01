/*
 * Expected, counted and variance amounts reported when a shift closes, kept as exact decimals.
 */
package com.pelvero.core.model.cashmanagement

import java.math.BigDecimal

data class CloseShiftSummary(
    val expected: BigDecimal,
    val counted: BigDecimal,
    val variance: BigDecimal,
)
