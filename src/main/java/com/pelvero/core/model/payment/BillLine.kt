/*
 * A bill line: one order item, by its UUID, and a quantity.
 */
package com.pelvero.core.model.payment

import java.util.UUID

public data class BillLine(
    val orderItemId: UUID,
    val quantity: Int,
)
