package com.pelvero.core.model.order

import java.math.BigDecimal

/**
 * Order totals: subtotal, tax, discount and grand total as [BigDecimal]s.
 */
data class BillingSummary(
    val subtotal: BigDecimal,
    val taxAmount: BigDecimal,
    val discountAmount: BigDecimal,
    val total: BigDecimal,
)
