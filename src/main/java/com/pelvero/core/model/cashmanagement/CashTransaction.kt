/*
 * Pairs a transaction type and a BigDecimal amount with a kotlin.time Instant.
 */
package com.pelvero.core.model.cashmanagement

import java.math.BigDecimal
import kotlin.time.Instant

data class CashTransaction(
    val type: CashTransactionType,
    val amount: BigDecimal,
    val timestampUtc: Instant,
)
