/*
 * Turns each order operation into one call on the generated OrderApi and folds the reply into a
 * sealed outcome. Every method follows the same steps. On a successful response it returns
 * Success, and for getOrder it also converts the body. On an unsuccessful response it decodes the
 * error body with the injected Json, logs the status and problem code, and lets OrderErrorMapper
 * pick the failure outcome. Any throwable other than cancellation becomes Network. The private
 * functions after the class map model and wire enums both ways and build an OrderDetail, deriving
 * its billing totals from the item lines, modifiers and order-scope discounts of the returned
 * order.
 */
package com.pelvero.core.data.repository.order

import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.order.CreateOrderOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderDiscountKind
import com.pelvero.core.model.order.OrderOutcome
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.order.SelectedModifier
import com.pelvero.core.network.generated.api.OrderApi
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.ApplyOrderDiscountRequest
import com.pelvero.core.network.generated.model.ChangeOrderItemQuantityRequest
import com.pelvero.core.network.generated.model.CloseAsComplimentaryRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.FireToKitchenRequest
import com.pelvero.core.network.generated.model.MarkOrderItemComplimentaryRequest
import com.pelvero.core.network.generated.model.OrderDiscountSource
import com.pelvero.core.network.generated.model.RejectOrderRequest
import com.pelvero.core.network.generated.model.SetNumberOfGuestsRequest
import com.pelvero.core.network.generated.model.VoidOrderItemRequest
import com.pelvero.core.network.generated.model.VoidOrderRequest

import io.github.aakira.napier.Napier

import java.math.BigDecimal
import java.util.UUID

import javax.inject.Inject

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import com.pelvero.core.model.order.BillingSummary
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemModifierSelection
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderSource
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.itemState
import com.pelvero.core.network.generated.model.AddOrderItemModifierRequest
import com.pelvero.core.network.generated.model.OrderByIdDto
import com.pelvero.core.network.generated.model.OrderDiscountScope
import com.pelvero.core.network.generated.model.OrderDiscountType
import com.pelvero.core.network.generated.model.OrderItemDto
import com.pelvero.core.network.generated.model.OrderItemStatus as GeneratedOrderItemStatus
import com.pelvero.core.network.generated.model.OrderStatus as GeneratedOrderStatus
import com.pelvero.core.network.generated.model.OrderType as GeneratedOrderType
import com.pelvero.core.network.generated.model.SalesChannel
import java.math.RoundingMode

/** Order data plane backed by the generated [OrderApi]. Unsuccessful responses are mapped to
 *  outcomes through [OrderErrorMapper]; anything else thrown but cancellation is logged and reported
 *  as Network. */
class OrderRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val json: Json,
) : OrderRepository {

    /**
     * Table number and guest count are forwarded as given, nulls included, and the request's third
     * argument is always null. No local check ties tableNumber to the order type.
     */
    override suspend fun createOrder(type: OrderType, tableNumber: Int?, guests: Int?): CreateOrderOutcome =
        try {
            val response = orderApi.apiV1PosOrdersPost(
                CreateOrderRequest(type.toGenerated(), tableNumber, null, guests),
            )
            if (response.success) {
                // On success the outcome wraps whatever response.body() returns, unconverted,
                // unlike getOrder, which maps its body into a model.
                CreateOrderOutcome.Success(response.body())
            } else {
                // The raw response is needed here because the error payload is decoded separately
                // from the typed success body, using the Json instance injected into the class.
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "createOrder failed status=${response.status} code=${problem.code}" }
                // Order creation has its own failure mapping, while getOrder and the mutations
                // each use a different one.
                OrderErrorMapper.createOrderFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            // Anything else thrown, whether by the call itself or while decoding a success body, is
            // logged and reported as Network. Only cancellation reaches the caller, and the same
            // holds in every method below.
            Napier.e(cause, tag = ORDER_RT) { "createOrder threw" }
            CreateOrderOutcome.Network
        }

    override suspend fun getOrder(id: UUID): OrderOutcome =
        try {
            // The id goes into the request path. No body is sent.
            val response = orderApi.apiV1PosOrdersIdGet(id)
            if (response.success) {
                // The DTO-to-OrderDetail conversion runs inside the try. Any exception thrown
                // while computing totals or mapping enums therefore ends as Network rather than
                // reaching the caller.
                OrderOutcome.Success(response.body().toModel())
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "getOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.getOrderFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "getOrder threw" }
            OrderOutcome.Network
        }

    /**
     * The menu item's id and name are both sent, so the server receives the name as shown now. The
     * modifiers are converted by toRequest, which adds the exclusion prefix to excluded ones.
     */
    override suspend fun addItem(
        orderId: UUID,
        item: MenuItem,
        quantity: Int,
        selectedModifiers: List<SelectedModifier>,
    ): MutationOutcome = try {
        // The two null arguments leave those optional request fields unset on every added line.
        val response = orderApi.apiV1PosOrdersIdItemsPost(
            orderId,
            AddOrderItemRequest(
                item.id,
                item.name,
                // The wire quantity is a decimal.
                quantity.toDouble(),
                null,
                null,
                selectedModifiers.map { it.toRequest() },
            ),
        )
        if (response.success) {
            MutationOutcome.Success
        } else {
            val problem = response.response.extractOrderProblem(json)
            Napier.w(tag = ORDER_RT) { "addItem failed status=${response.status} code=${problem.code}" }
            OrderErrorMapper.mutationFailure(problem)
        }
    } catch (cause: Throwable) {
        if (cause is CancellationException) throw cause
        Napier.e(cause, tag = ORDER_RT) { "addItem threw" }
        MutationOutcome.Network
    }

    override suspend fun fire(orderId: UUID, itemIds: List<UUID>?): MutationOutcome =
        try {
            // itemIds is passed through untouched, so a null list and an empty list reach the
            // server as different requests.
            val response = orderApi.apiV1PosOrdersIdFirePost(orderId, FireToKitchenRequest(itemIds))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "fire failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "fire threw" }
            MutationOutcome.Network
        }

    override suspend fun beginBilling(orderId: UUID): MutationOutcome =
        try {
            // beginBilling, accept and reopenOrder send only the order id in a PATCH with no
            // request body. Any rules about which order status allows them are enforced by the
            // server and come back through the failure path.
            val response = orderApi.apiV1PosOrdersIdBeginBillingPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "beginBilling failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "beginBilling threw" }
            MutationOutcome.Network
        }

    override suspend fun accept(orderId: UUID): MutationOutcome =
        try {
            // Like beginBilling, this is a bodiless PATCH on the order id, and failures take the
            // mutation mapping.
            val response = orderApi.apiV1PosOrdersIdAcceptPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "accept failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "accept threw" }
            MutationOutcome.Network
        }

    override suspend fun reopenOrder(orderId: UUID): MutationOutcome =
        try {
            // Reopening shares the same shape: a PATCH on the order id with no body.
            val response = orderApi.apiV1PosOrdersIdReopenPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "reopenOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "reopenOrder threw" }
            MutationOutcome.Network
        }

    override suspend fun voidItem(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // The void request is built with its default constructor, so no reason or other field
            // is set by this client.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdVoidPatch(
                orderId,
                itemId,
                VoidOrderItemRequest(),
            )
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "voidItem failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "voidItem threw" }
            MutationOutcome.Network
        }

    override suspend fun markItemServed(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // Marking an item served needs only the two ids in the path.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdServedPatch(orderId, itemId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "markItemServed failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "markItemServed threw" }
            MutationOutcome.Network
        }

    override suspend fun markItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // Both ids go in the path, and the body carries a null reason.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdComplimentaryPatch(
                orderId,
                itemId,
                MarkOrderItemComplimentaryRequest(reason = null),
            )
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "markItemComplimentary failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "markItemComplimentary threw" }
            MutationOutcome.Network
        }

    override suspend fun clearItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // This call uses the same item path as markItemComplimentary, but with DELETE instead
            // of PATCH, which undoes the flag.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdComplimentaryDelete(orderId, itemId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "clearItemComplimentary failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "clearItemComplimentary threw" }
            MutationOutcome.Network
        }

    override suspend fun setGuests(orderId: UUID, guests: Int): MutationOutcome =
        try {
            // The guest count is sent without any range check, so zero or negative values are left
            // for the server to reject.
            val response = orderApi.apiV1PosOrdersIdGuestsPatch(orderId, SetNumberOfGuestsRequest(guests))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "setGuests failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "setGuests threw" }
            MutationOutcome.Network
        }

    override suspend fun removeItem(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // Removal uses DELETE on the item itself and is a separate endpoint from voidItem,
            // which is a PATCH on the item's void subpath.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdDelete(orderId, itemId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "removeItem failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "removeItem threw" }
            MutationOutcome.Network
        }

    override suspend fun changeItemQuantity(
        orderId: UUID,
        itemId: UUID,
        newQuantity: Int,
    ): MutationOutcome =
        try {
            // The new quantity is sent as an Int, whereas addItem converts its quantity to a
            // Double for its request.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdQuantityPatch(
                orderId,
                itemId,
                ChangeOrderItemQuantityRequest(newQuantity = newQuantity),
            )
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "changeItemQuantity failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "changeItemQuantity threw" }
            MutationOutcome.Network
        }

    override suspend fun voidOrder(orderId: UUID): MutationOutcome =
        try {
            // Voiding the whole order sends a null reason, whereas rejectOrder sends the reason its
            // caller gives.
            val response = orderApi.apiV1PosOrdersIdVoidPatch(orderId, VoidOrderRequest(reason = null))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "voidOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "voidOrder threw" }
            MutationOutcome.Network
        }

    /**
     * rejectOrder is the only order-level transition here that forwards a caller-supplied reason
     * that may be null.
     */
    override suspend fun rejectOrder(orderId: UUID, reason: String?): MutationOutcome =
        try {
            // The reason is sent as given, including when it is empty or null.
            val response = orderApi.apiV1PosOrdersIdRejectPatch(orderId, RejectOrderRequest(reason = reason))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "rejectOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "rejectOrder threw" }
            MutationOutcome.Network
        }

    override suspend fun closeAsComplimentary(
        orderId: UUID,
        approvedBy: UUID,
        reason: String,
    ): MutationOutcome =
        try {
            // Both the approver id and the reason are required parameters and are sent as given.
            val response = orderApi.apiV1PosOrdersIdCloseComplimentaryPatch(
                orderId,
                CloseAsComplimentaryRequest(approvedBy = approvedBy, reason = reason),
            )
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "closeAsComplimentary failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "closeAsComplimentary threw" }
            MutationOutcome.Network
        }

    override suspend fun applyOrderDiscount(
        orderId: UUID,
        kind: OrderDiscountKind,
        value: BigDecimal,
        reason: String,
    ): MutationOutcome =
        try {
            // The discount source is always MANUAL. The BigDecimal value is converted to a Double
            // because the wire field is a double.
            val response = orderApi.apiV1PosOrdersIdDiscountsPost(
                orderId,
                ApplyOrderDiscountRequest(
                    type = kind.toGenerated(),
                    value = value.toDouble(),
                    reason = reason,
                    source = OrderDiscountSource.MANUAL,
                ),
            )
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "applyOrderDiscount failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "applyOrderDiscount threw" }
            MutationOutcome.Network
        }

    override suspend fun removeOrderDiscount(orderId: UUID, discountId: UUID): MutationOutcome =
        try {
            // The discount id addresses a single discount under the order. getOrder exposes the
            // ids of order-scope discounts in orderDiscountIds.
            val response = orderApi.apiV1PosOrdersIdDiscountsDiscountIdDelete(orderId, discountId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) {
                    "removeOrderDiscount failed status=${response.status} code=${problem.code}"
                }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Napier.e(cause, tag = ORDER_RT) { "removeOrderDiscount threw" }
            MutationOutcome.Network
        }

    companion object {
        /**
         * This is the tag shared by every warning and error log line in the repository.
         */
        private const val ORDER_RT = "ORDER"
    }
}

/** Maps the discount kind onto the wire enum. */
private fun OrderDiscountKind.toGenerated(): OrderDiscountType = when (this) {
    OrderDiscountKind.Percentage -> OrderDiscountType.PERCENTAGE
    OrderDiscountKind.FixedAmount -> OrderDiscountType.FIXED_AMOUNT
}

/**
 * This function and GeneratedOrderType.toModel are inverses over the same three cases, so adding
 * an order type means updating both.
 */
private fun OrderType.toGenerated(): GeneratedOrderType = when (this) {
    OrderType.DineIn -> GeneratedOrderType.DINE_MINUS_IN
    OrderType.Takeaway -> GeneratedOrderType.TAKEAWAY
    OrderType.Delivery -> GeneratedOrderType.DELIVERY
}

private fun GeneratedOrderType.toModel(): OrderType = when (this) {
    GeneratedOrderType.DINE_MINUS_IN -> OrderType.DineIn
    GeneratedOrderType.TAKEAWAY -> OrderType.Takeaway
    GeneratedOrderType.DELIVERY -> OrderType.Delivery
}

/**
 * This when has no else branch. If the regenerated enum gains a value, the code stops compiling
 * until the new status is mapped here.
 */
private fun GeneratedOrderItemStatus.toModel(): OrderItemStatus = when (this) {
    GeneratedOrderItemStatus.ADDED -> OrderItemStatus.Added
    GeneratedOrderItemStatus.SENT_TO_KITCHEN -> OrderItemStatus.SentToKitchen
    GeneratedOrderItemStatus.READY -> OrderItemStatus.Ready
    GeneratedOrderItemStatus.SERVED -> OrderItemStatus.Served
    GeneratedOrderItemStatus.VOIDED -> OrderItemStatus.Voided
}

/**
 * The else branch lets any new sales channel pass through as Other without a code change, unlike
 * the status mappings around it.
 */
private fun SalesChannel.toModel(): OrderSource = when (this) {
    SalesChannel.POS -> OrderSource.Pos
    SalesChannel.WOLT -> OrderSource.Wolt
    // Any other channel maps to Other.
    else -> OrderSource.Other
}

/**
 * Like the item status mapping, this when is exhaustive without an else, so every wire status must
 * be mapped.
 */
private fun GeneratedOrderStatus.toModel(): OrderStatus = when (this) {
    GeneratedOrderStatus.PENDING -> OrderStatus.Pending
    GeneratedOrderStatus.OPEN -> OrderStatus.Open
    GeneratedOrderStatus.BILLING -> OrderStatus.Billing
    GeneratedOrderStatus.CLOSED -> OrderStatus.Closed
    GeneratedOrderStatus.VOIDED -> OrderStatus.Voided
}

private fun OrderByIdDto.toModel(): OrderDetail {
    // Every item becomes a line, voided and complimentary ones included. Only the totals below
    // leave those items out.
    val lines = items.map { it.toModel() }
    // An item counts toward money totals only when it is neither VOIDED nor complimentary. The two
    // conditions are combined with AND, so either one excludes the item.
    val billable = items.filter {
        it.status !=
            GeneratedOrderItemStatus.VOIDED &&
            !it.isComplimentary
            }
    // Each billable item adds its totalPrice plus its modifier total. Kotlin's Double.toBigDecimal
    // works from the decimal string, so 10.1 becomes exactly 10.1. Example: an item with
    // totalPrice 10.00, quantity 2 and one modifier at 1.50×1 adds 10.00 + 3.00 = 13.00.
    val subTotal = billable.fold(BigDecimal.ZERO) { acc, item -> acc + item.totalPrice.toBigDecimal() + item.modifiersTotal() }
    // Item tax comes straight from totalTaxAmount, while modifier tax is derived from the modifier
    // prices. Continuing the example with an item tax of 1.94 and a 24% modifier rate: 1.94 + 0.58
    // = 2.52.
    val taxTotal = billable.fold(BigDecimal.ZERO) { acc, item -> acc + item.totalTaxAmount.toBigDecimal() + item.modifiersTax() }
    // Only ORDER-scope discounts count toward discountAmount and orderDiscountIds. Discounts of
    // any other scope are ignored here.
    val applied = discounts.filter { it.scope == OrderDiscountScope.ORDER }
    // The discount amounts come from the server's computedAmount. No percentage is recomputed on
    // the client. Example: one order discount of 2.00 gives discountTotal 2.00, and with subTotal
    // 13.00 the summary shows subtotal 15.00 and total 13.00.
    val discountTotal = applied.fold(BigDecimal.ZERO) { acc, d -> acc + d.computedAmount.toBigDecimal() }
    // Line totals are already net of the order discount: the payable total is their sum and the
    // subtotal before the discount adds the discount back.
    val summary = BillingSummary(
        total = subTotal,
        taxAmount = taxTotal,
        discountAmount = discountTotal,
        subtotal = subTotal + discountTotal,
    )
    // The top-level total repeats billing.total. Currency is taken as the wire currency's code.
    return OrderDetail(
        id = id,
        orderNumber = orderNumber,
        openedAtUtc = openedAtUtc,
        type = type.toModel(),
        tableNumber = tableNumber,
        numberOfGuests = numberOfGuests,
        items = lines,
        total = subTotal,
        currency = currency.code,
        status = status.toModel(),
        source = source.toModel(),
        billing = summary,
        orderDiscountIds = applied.map { it.id },
    )
}

/**
 * quantity is a Double on the wire and toInt truncates it toward zero, so 1.9 becomes 1. Line
 * totals are computed for every item whatever its status, so a voided line still shows a price.
 */
private fun OrderItemDto.toModel(): OrderItemLine = OrderItemLine(
    id = id,
    catalogItemId = catalogItem.id,
    name = snapshotName,
    quantity = quantity.toInt(),
    modifiers = modifiers.map { m ->
        val qty = m.quantity.toInt()
        // With the threshold of 1, a modifier whose quantity is 2 shows as "2x Cheese". A quantity
        // of 1, or anything lower after truncation, shows the name alone.
        if (qty > MULTI_MODIFIER_THRESHOLD) "${qty}x ${m.snapshotName}" else m.snapshotName
    },
    modifierSelections = modifiers.mapNotNull { m ->
        // Modifiers without a linked modifier are skipped.
        m.modifier?.let { OrderItemModifierSelection(modifierId = it.id, quantity = m.quantity.toInt()) }
    },
    lineTotal = totalPrice.toBigDecimal() + modifiersTotal(),
    status = status.toModel(),
    isComplimentary = isComplimentary,
    isPaid = isPaid,
    state = itemState(status.toModel(), isPaid),
)

/** Sum of `unitPrice × quantity` over the line's modifiers, times the item quantity. */
private fun OrderItemDto.modifiersTotal(): BigDecimal = modifiers.fold(BigDecimal.ZERO) { acc, m ->
    acc + m.unitPrice.toBigDecimal() * m.quantity.toBigDecimal()
}.multiply(quantity.toBigDecimal())

/** Tax embedded in modifier prices: each modifier's gross × rate ÷ (100 + rate), gross including item quantity. */
private fun OrderItemDto.modifiersTax(): BigDecimal = modifiers.fold(BigDecimal.ZERO) { acc, m ->
    val gross = m.unitPrice.toBigDecimal() * m.quantity.toBigDecimal() * quantity.toBigDecimal()
    // The tax rate is a percentage, such as 24, and the price is treated as tax-inclusive.
    val rate = m.taxRate.toBigDecimal()
    // Each modifier's tax is rounded HALF_UP to two decimals before it is added. For gross 3.00 at
    // rate 24: 3.00×24 = 72.00, and 72.00÷124 = 0.5806…, which becomes 0.58. Rounding per modifier
    // can differ by cents from rounding the sum once.
    acc + gross.multiply(rate).divide(PERCENT_DIVISOR + rate, TAX_SCALE, RoundingMode.HALF_UP)
}

/** Wire request for a selected modifier (id + resolved display name + qty). */
internal fun SelectedModifier.toRequest(): AddOrderItemModifierRequest =
    AddOrderItemModifierRequest(
        modifierId = modifier.id,
        snapshotName = if (excluded) "${EXCLUDED_MODIFIER_PREFIX}${modifier.name}" else modifier.name,
        quantity = qty.toDouble(),
    )

/**
 * Excluded modifiers are sent with this prefix in snapshotName, for example "Without Cheese". Any
 * code matching on names must expect the prefixed form.
 */
private val EXCLUDED_MODIFIER_PREFIX = "Without "
/**
 * Modifier display names gain a quantity prefix only when the quantity is above this value.
 */
private const val MULTI_MODIFIER_THRESHOLD = 1
/**
 * This is the decimal scale of each rounded modifier tax amount.
 */
private const val TAX_SCALE = 2
/**
 * Added to the rate to get the divisor of the tax-inclusive formula, so a 24% rate divides by 124.
 */
private val PERCENT_DIVISOR = BigDecimal(100)
