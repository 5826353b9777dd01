/*
 * Carries an optional reason string, which defaults to null when absent from JSON.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class VoidOrderItemRequest(
  @SerialName(value = "reason")
  val reason: kotlin.String? = null,
)
