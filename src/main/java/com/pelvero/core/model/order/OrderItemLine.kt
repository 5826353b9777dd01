package com.pelvero.core.model.order

import java.math.BigDecimal
import java.util.UUID

/**
 * Canonical order-item line. [name] is a captured
 * snapshot; modifiers are captured [modifiers] display strings.
 */
data class OrderItemLine(
    val id: UUID,
    val catalogItemId: UUID,
    val name: String,
    val quantity: Int,
    val modifiers: List<String>,
    /** Structured modifier selections. [modifiers] stays display-only. */
    val modifierSelections: List<OrderItemModifierSelection> = emptyList(),
    /** The server's `lineTotal` for this line. */
    val lineTotal: BigDecimal,
    /** Kitchen/service stage (KDS statuses). */
    val status: OrderItemStatus,
    val isComplimentary: Boolean = false,
    /** Paid flag; separate from kitchen service state. */
    val isPaid: Boolean = false,
    /** Item lifecycle; by default derived from [status] and [isPaid]. */
    val state: OrderItemState = itemState(status, isPaid),
)
