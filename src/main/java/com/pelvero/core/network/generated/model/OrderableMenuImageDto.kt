/*
 * Holds one menu image reference as a kotlinx-serializable value record.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * altText may be null, and id needs a contextual UUID serializer.
 */
@Serializable
data class OrderableMenuImageDto(
    @Contextual
    val id: UUID,
    val imageKey: String,
    val displayOrder: Int,
    val altText: String?,
)
