/*
 * Holds the full detail of one order, with nested DTOs for its business day, location, currency,
 * people, items, status changes, discounts, fulfillment and amounts; kotlinx.serialization reads
 * and writes it by property name.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class OrderByIdDto(
    @Contextual val id: UUID,
    val orderNumber: String,
    @Contextual
    val openedAtUtc: Instant,
    @Contextual val status: OrderStatus,
    @Contextual val billingMode: BillingMode,
    @Contextual val type: OrderType,
    @Contextual val source: SalesChannel,
    @Contextual val closedAtUtc: Instant?,
    val tableNumber: Int?,
    val note: String?,
    val numberOfGuests: Int?,
    val voidReason: String?,
    val complimentaryReason: String?,
    @Contextual val complimentaryApprovedById: UUID?,
    val businessDay: OrderByIdBusinessDayDto,
    val location: OrderByIdLocationDto,
    val currency: OrderByIdCurrencyDto,
    val customer: BasicCustomerDto?,
    val openedByEmployee: OrderByIdEmployeeDto?,
    val closedByEmployee: OrderByIdEmployeeDto?,
    val voidedByEmployee: OrderByIdEmployeeDto?,
    val complimentaryApprovedByEmployee: OrderByIdEmployeeDto?,
    val items: List<OrderItemDto>,
    val statusChanges: List<OrderStatusChangeDto>,
    val discounts: List<OrderDiscountDto>,
    val fulfillment: OrderByIdFulfillmentDto?,
    val amounts: OrderByIdAmountsDto,
    @Contextual val createdAtUtc: Instant,
    @Contextual val updatedAtUtc: Instant?,
)
