/*
 * Holds one order as shown on the dashboard, with its identity, business day, opening time, type,
 * sales channel, status, total and a short item preview, read from and written to JSON under the
 * keys given.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PosDashboardOrderDto(
    @SerialName(value = "id") @Contextual val id: UUID,
    @SerialName(value = "orderNumber") val orderNumber: String,
    @SerialName(value = "businessDay") val businessDay: BasicBusinessDayDto,
    @SerialName(value = "openedAtUtc") @Contextual val openedAtUtc: Instant,
    @SerialName(value = "type") @Contextual val type: OrderType,
    @SerialName(value = "source") @Contextual val source: SalesChannel,
    @SerialName(value = "tableNumber") val tableNumber: Int?,
    @SerialName(value = "numberOfGuests") val numberOfGuests: Int?,
    @SerialName(value = "status") @Contextual val status: PosOrderStatus,
    @SerialName(value = "isReadyForPickup") val isReadyForPickup: Boolean,
    @SerialName(value = "totalAmount") val totalAmount: Double,
    @SerialName(value = "currency") val currency: String,
    @SerialName(value = "itemCount") val itemCount: Int,
    @SerialName(value = "itemPreview") val itemPreview: List<PosDashboardOrderItemDto>
)
