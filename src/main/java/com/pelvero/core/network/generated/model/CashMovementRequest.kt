package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A pay-in, pay-out or cash drop on the open cash shift.
 */
@Serializable
data class CashMovementRequest(
    val amount: Double,
    val note: String,
    @Contextual
    val idempotencyKey: UUID
)
