package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
  * Open a cash shift on a cash drawer.
 */
@Serializable
data class OpenCashShiftRequest(
    @Contextual
    val cashDrawerId: UUID,
    val initialFloat: Double,
    @Contextual
    val idempotencyKey: UUID
)
