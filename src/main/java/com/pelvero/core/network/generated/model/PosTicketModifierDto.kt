/*
 * Serializable modifier entry inside a ticket item's modifiers list.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class PosTicketModifierDto(
    val quantity: Double,
    val snapshotName: String
)
