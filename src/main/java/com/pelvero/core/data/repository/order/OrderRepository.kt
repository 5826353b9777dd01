/*
 * Declares the suspend operations for creating, reading and changing orders. createOrder returns a
 * CreateOrderOutcome and getOrder returns an OrderOutcome. Every other operation takes the order
 * id first and returns a MutationOutcome.
 */
package com.pelvero.core.data.repository.order

import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.order.CreateOrderOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderDiscountKind
import com.pelvero.core.model.order.OrderOutcome
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.order.SelectedModifier
import java.math.BigDecimal
import java.util.UUID

/** The order port. [addItem] takes a full [MenuItem] rather than a menu item id. */
interface OrderRepository {
    /**
     * tableNumber and guests are nullable, so either may be left out when creating an order.
     */
    suspend fun createOrder(type: OrderType, tableNumber: Int?, guests: Int?): CreateOrderOutcome

    suspend fun getOrder(id: UUID): OrderOutcome

    suspend fun addItem(
        orderId: UUID,
        item: MenuItem,
        quantity: Int,
        selectedModifiers: List<SelectedModifier>,
    ): MutationOutcome

    suspend fun changeItemQuantity(orderId: UUID, itemId: UUID, newQuantity: Int): MutationOutcome

    suspend fun removeItem(orderId: UUID, itemId: UUID): MutationOutcome

    suspend fun accept(orderId: UUID): MutationOutcome

    suspend fun rejectOrder(orderId: UUID, reason: String?): MutationOutcome

    /**
     * itemIds is nullable, so null is a separate input from an empty list.
     */
    suspend fun fire(orderId: UUID, itemIds: List<UUID>?): MutationOutcome

    suspend fun voidItem(orderId: UUID, itemId: UUID): MutationOutcome

    suspend fun voidOrder(orderId: UUID): MutationOutcome

    suspend fun reopenOrder(orderId: UUID): MutationOutcome

    suspend fun markItemServed(orderId: UUID, itemId: UUID): MutationOutcome

    suspend fun markItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome

    suspend fun clearItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome

    suspend fun beginBilling(orderId: UUID): MutationOutcome

    /**
     * reason is non-null here, unlike rejectOrder's optional reason.
     */
    suspend fun applyOrderDiscount(
        orderId: UUID,
        kind: OrderDiscountKind,
        value: BigDecimal,
        reason: String,
    ): MutationOutcome

    /**
     * The discount is named by its own id, alongside the order id.
     */
    suspend fun removeOrderDiscount(orderId: UUID, discountId: UUID): MutationOutcome

    /**
     * Needs both the approver's UUID and a non-null reason.
     */
    suspend fun closeAsComplimentary(
        orderId: UUID,
        approvedBy: UUID,
        reason: String,
    ): MutationOutcome

    suspend fun setGuests(orderId: UUID, guests: Int): MutationOutcome
}
