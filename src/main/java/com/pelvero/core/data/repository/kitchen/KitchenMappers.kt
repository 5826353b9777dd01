/*
 * Converts the network DTOs returned by the kitchen API into the kitchen models the UI reads. The
 * ticket mapper calls the item mapper for each of its items and the private converters for status,
 * order type and channel. Item modifiers are mapped inline. Every UUID id becomes its string form.
 */
package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.model.kitchen.KitchenOrderType
import com.pelvero.core.model.kitchen.KitchenSalesChannel
import com.pelvero.core.model.kitchen.KitchenStation
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.KitchenTicketItem
import com.pelvero.core.model.kitchen.KitchenTicketModifier
import com.pelvero.core.model.kitchen.TicketStatus
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.core.network.generated.model.PosKitchenStationDto
import com.pelvero.core.network.generated.model.PosTicketDto
import com.pelvero.core.network.generated.model.PosTicketItemDto
import com.pelvero.core.network.generated.model.SalesChannel
import com.pelvero.core.network.generated.model.TicketStatus as NetworkTicketStatus

/**
 * Pure mapping functions between OpenAPI-derived DTO types and
 * the kitchen UI models.
 */

fun PosTicketDto.toModel(): KitchenTicket = KitchenTicket(
    id = id.toString(),
    ticketNumber = ticketNumber,
    orderNumber = orderNumber,
    orderType = toKitchenOrderType(orderType),
    channel = toKitchenSalesChannel(channel),
    status = toTicketStatus(status),
    firedAt = firedAtUtc,
    tableNumber = tableNumber,
    customerName = customerName,
    orderNote = orderNote,
    items = items.map { it.toModel() },
)

/**
 * Both the item quantity and each modifier quantity go through toInt, which drops any fraction
 * rather than rounding, so a quantity of 2.5 shows as 2 and 0.5 shows as 0.
 */
fun PosTicketItemDto.toModel(): KitchenTicketItem = KitchenTicketItem(
    id = id.toString(),
    name = snapshotName,
    quantity = quantity.toInt(),  // backend returns decimal; UI treats as integer
    note = note,
    isCompleted = isCompleted,
    isCancelled = isCancelled,
    modifiers = modifiers.map { m ->
        KitchenTicketModifier(
            name = m.snapshotName,
            quantity = m.quantity.toInt(),
        )
    },
)

/**
 * The backend's internal name and code are carried over as they are; the picker shows the name.
 */
fun PosKitchenStationDto.toModel(): KitchenStation = KitchenStation(
    id = id.toString(),
    internalName = internalName,
    internalCode = internalCode,
    displayOrder = displayOrder,
)

/**
 * The when lists five statuses with no else branch, so if the network enum gains a value this
 * stops compiling until the new status is mapped here.
 */
private fun toTicketStatus(status: NetworkTicketStatus): TicketStatus = when (status) {
    NetworkTicketStatus.NEW -> TicketStatus.New
    NetworkTicketStatus.IN_PROGRESS -> TicketStatus.InProgress
    NetworkTicketStatus.READY -> TicketStatus.Ready
    NetworkTicketStatus.SERVED -> TicketStatus.Served
    NetworkTicketStatus.CANCELLED -> TicketStatus.Cancelled
}

/**
 * Unlike the status converter, this one sends any order type beyond the three listed to Unknown
 * through the else branch, so new backend types still map without a code change.
 */
private fun toKitchenOrderType(orderType: OrderType): KitchenOrderType = when (orderType) {
    OrderType.DINE_MINUS_IN -> KitchenOrderType.DineIn
    OrderType.TAKEAWAY -> KitchenOrderType.Takeaway
    OrderType.DELIVERY -> KitchenOrderType.Delivery
    else -> KitchenOrderType.Unknown
}

/**
 * The parameter is nullable, and a missing channel shares the Unknown branch with PHONE, so the
 * model never carries a null channel.
 */
private fun toKitchenSalesChannel(channel: SalesChannel?): KitchenSalesChannel = when (channel) {
    SalesChannel.WEBSITE -> KitchenSalesChannel.Website
    SalesChannel.MOBILE_APP -> KitchenSalesChannel.MobileApp
    SalesChannel.POS -> KitchenSalesChannel.Pos
    SalesChannel.WOLT -> KitchenSalesChannel.Wolt
    SalesChannel.GLOVO -> KitchenSalesChannel.Glovo
    SalesChannel.TOO_GOOD_TO_GO -> KitchenSalesChannel.TooGoodToGo
    // PHONE is folded into Unknown.
    SalesChannel.PHONE, null -> KitchenSalesChannel.Unknown
}
