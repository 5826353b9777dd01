/*
 * Holds one modifier's name and quantity, listed in KitchenTicketItem.modifiers.
 */
package com.pelvero.core.model.kitchen

/**
 * Data class equality compares both name and quantity.
 */
data class KitchenTicketModifier(
    val name: String,
    val quantity: Int,
)
