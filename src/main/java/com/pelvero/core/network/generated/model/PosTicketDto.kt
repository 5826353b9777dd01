/*
 * Carries one ticket as JSON: its id and numbers, order type and status, fired and completion
 * times, optional channel, table, customer and note, and its item list.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class PosTicketDto(
    @SerialName(value = "id")
    @Contextual
    public val id: UUID,
    @SerialName(value = "ticketNumber")
    public val ticketNumber: String,
    @SerialName(value = "orderNumber")
    public val orderNumber: String,
    @SerialName(value = "orderType")
    @Contextual
    public val orderType: OrderType,
    @SerialName(value = "status")
    @Contextual
    public val status: TicketStatus,
    @SerialName(value = "firedAtUtc")
    @Contextual
    public val firedAtUtc: Instant,
    @SerialName(value = "completedAtUtc")
    @Contextual
    public val completedAtUtc: Instant?,
    @SerialName(value = "channel")
    @Contextual
    public val channel: SalesChannel?,
    @SerialName(value = "tableNumber")
    public val tableNumber: Int?,
    @SerialName(value = "customerName")
    public val customerName: String?,
    @SerialName(value = "orderNote")
    public val orderNote: String?,
    @SerialName(value = "items")
    public val items: List<PosTicketItemDto>,
)
