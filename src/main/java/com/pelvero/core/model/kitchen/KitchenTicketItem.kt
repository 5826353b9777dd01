package com.pelvero.core.model.kitchen

/**
 * Item de um ticket KDS.
 */
data class KitchenTicketItem(
    val id: String,
    val name: String,
    val quantity: Int,
    val note: String?,
    val isCompleted: Boolean,
    val isCancelled: Boolean,
    val modifiers: List<KitchenTicketModifier>,
)
