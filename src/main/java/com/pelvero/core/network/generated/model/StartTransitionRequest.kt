/*
 * Request body carrying an idempotency UUID and the event's UTC instant.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class StartTransitionRequest(
    val idempotencyKey: @Contextual UUID,
    val eventAtUtc: @Contextual Instant,
)
