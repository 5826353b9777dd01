/*
 * Holds one status change of an order as sent over the network; id, status and timestampUtc need
 * contextual serializers registered with the Json configuration, while changedBy and reason may be
 * null.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderStatusChangeDto(

    @SerialName(value = "id")
    @Contextual val id: UUID,

    @SerialName(value = "status")
    @Contextual val status: OrderStatus,

    @SerialName(value = "timestampUtc")
    @Contextual val timestampUtc: Instant,

    @SerialName(value = "changedBy")
    val changedBy: BasicEmployeeDto?,

    @SerialName(value = "reason")
    val reason: kotlin.String?

)
