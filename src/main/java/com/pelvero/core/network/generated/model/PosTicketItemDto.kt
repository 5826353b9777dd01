/*
 * Serializable shape of one ticket line item and its modifiers. The UUID id is marked @Contextual,
 * so the Json instance must have a UUID serializer registered.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PosTicketItemDto(
    @Contextual val id: UUID,
    val snapshotName: String,
    val quantity: Double,
    val note: String?,
    val isCompleted: Boolean,
    val isCancelled: Boolean,
    val modifiers: List<PosTicketModifierDto>
)
