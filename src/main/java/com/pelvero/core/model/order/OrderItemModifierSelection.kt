/*
 * Pairs a modifier id with its selected quantity for one line.
 */
package com.pelvero.core.model.order

import java.util.UUID

data class OrderItemModifierSelection(
    val modifierId: UUID,
    val quantity: Int,
)
