package com.pelvero.core.model.kitchen

/**
 * A kitchen station.
 */
data class KitchenStation(
    val id: String,
    val internalName: String,
    val internalCode: String,
    val displayOrder: Int,
)
