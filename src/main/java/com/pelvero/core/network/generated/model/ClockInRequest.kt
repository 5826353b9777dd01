/*
 * Serializable request body with a UUID key, an event instant, an optional photo key and optional
 * coordinates.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ClockInRequest(
    @Contextual
    val idempotencyKey: UUID,
    @Contextual
    val eventAtUtc: Instant,
    val photoKey: String?,
    val latitude: ClockInRequestLatitude?,
    val longitude: ClockInRequestLatitude?,
)
