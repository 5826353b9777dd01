/*
 * Holds one cash shift's drawer, opener, opening time, status, expected balance and transaction
 * count as a serializable record, where closing balance and variance may be null.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Encoding or decoding fails unless the serializers module provides contextual serializers for
 * UUID and Instant.
 */
@Serializable
public data class CurrentCashShiftDto(
  @Contextual
  public val id: UUID,
  public val cashDrawer: CurrentCashShiftCashDrawerDto,
  public val openedBy: BasicEmployeeDto,
  @Contextual
  public val openedAtUtc: Instant,
  public val status: String,
  public val expectedBalance: Double,
  public val transactionCount: Int,
  public val closingBalance: Double?,
  public val variance: Double?,
)
