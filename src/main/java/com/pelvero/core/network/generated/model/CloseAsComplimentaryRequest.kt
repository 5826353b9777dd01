/*
 * Serializable body giving the approver's UUID, which needs a contextual serializer, and a
 * free-text reason.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class CloseAsComplimentaryRequest(
  @Contextual
  public val approvedBy: UUID,
  public val reason: String,
)
