/*
 * Serializable clock-out body with an idempotency key, event time in UTC, and an optional photo
 * key, latitude and longitude.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class ClockOutRequest(
  @Contextual
  public val idempotencyKey: UUID,
  @Contextual
  public val eventAtUtc: Instant,
  public val photoKey: String?,
  public val latitude: ClockInRequestLatitude?,
  public val longitude: ClockInRequestLatitude?,
)
