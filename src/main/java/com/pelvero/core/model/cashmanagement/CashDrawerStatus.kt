/*
 * Wraps a single BigDecimal expected balance for a cash drawer.
 */
package com.pelvero.core.model.cashmanagement

import java.math.BigDecimal

data class CashDrawerStatus(
    val expectedBalance: BigDecimal,
)
