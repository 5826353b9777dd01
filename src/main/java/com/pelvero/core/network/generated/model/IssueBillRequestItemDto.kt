/*
 * Serializable bill-request line: an order item's UUID, which needs a contextual serializer
 * registered in the module, plus a fractional quantity.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class IssueBillRequestItemDto(
    @Contextual
    public val orderItemId: UUID,
    public val quantity: Double,
)
