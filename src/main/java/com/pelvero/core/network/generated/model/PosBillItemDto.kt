/*
 * Serializable snapshot of one bill line: quantity, stored name, line total and modifier strings.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
public data class PosBillItemDto(
  public val quantity: Double,
  public val snapshotName: String,
  public val lineTotal: Double,
  public val modifiers: List<String>,
)
