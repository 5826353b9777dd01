package com.pelvero.core.model.payment

import java.math.BigDecimal
import java.util.UUID

/**
 * For a single payment row. Values are typed as [BigDecimal] to avoid
 * float drift.
 */
public data class BillPayment(
    val paymentMethodId: UUID,
    val amount: BigDecimal,
    /** Cash tendered, if any. */
    val tendered: BigDecimal? = null,
)
