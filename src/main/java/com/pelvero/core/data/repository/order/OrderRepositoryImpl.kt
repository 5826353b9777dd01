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

import kotlinx.serialization.json.Json

/** Order data plane backed by the generated [OrderApi]. Unsuccessful responses are mapped to
 *  outcomes through [OrderErrorMapper]; anything thrown is logged and reported as Network. */
class OrderRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val json: Json,
) : OrderRepository {

    override suspend fun createOrder(type: OrderType, tableNumber: Int?, guests: Int?): CreateOrderOutcome =
        try {
            // The third request field is always sent as null. Table number and guests pass through
            // unchanged, including null.
            val response = orderApi.apiV1PosOrdersPost(
                CreateOrderRequest(type.toGenerated(), tableNumber, null, guests),
            )
            if (response.success) {
                // The body is passed through as returned, with no toModel mapping as getOrder
                // does. It is read only after the success check, so a failure body is never
                // decoded as an order.
                CreateOrderOutcome.Success(response.body())
            } else {
                // The failure body is parsed with the injected Json to get a problem code. That
                // code drives the mapping to a specific outcome and is also written to the log.
                val problem = response.response.extractOrderProblem(json)
                // The log line records the HTTP status and the problem code, but not the request
                // contents.
                Napier.w(tag = ORDER_RT) { "createOrder failed status=${response.status} code=${problem.code}" }
                // Creation has its own failure mapping because its outcome type differs from the
                // mutation outcome used by the other calls.
                OrderErrorMapper.createOrderFailure(problem)
            }
        } catch (cause: Throwable) {
            // Anything thrown, whether by the call itself or while decoding a success body, is
            // logged and reported as Network. The exception never reaches the caller, and the same
            // holds in every method below.
            Napier.e(cause, tag = ORDER_RT) { "createOrder threw" }
            CreateOrderOutcome.Network
        }

    override suspend fun getOrder(id: UUID): OrderOutcome =
        try {
            val response = orderApi.apiV1PosOrdersIdGet(id)
            if (response.success) {
                // body() stays inside the try, so a success response whose payload fails to decode
                // becomes Network rather than a crash.
                OrderOutcome.Success(response.body().toModel())
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "getOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.getOrderFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "getOrder threw" }
            OrderOutcome.Network
        }

    override suspend fun addItem(
        orderId: UUID,
        item: MenuItem,
        quantity: Int,
        selectedModifiers: List<SelectedModifier>,
    ): MutationOutcome = try {
        // Every Int converts to Double exactly, because a double holds integers up to 2^53.
        // Quantities such as 3 arrive as 3.0 with no rounding.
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
            // All mutations share one failure mapping, so one problem code maps to the same
            // MutationOutcome whichever call produced it.
            OrderErrorMapper.mutationFailure(problem)
        }
    } catch (cause: Throwable) {
        Napier.e(cause, tag = ORDER_RT) { "addItem threw" }
        MutationOutcome.Network
    }

    override suspend fun fire(orderId: UUID, itemIds: List<UUID>): MutationOutcome =
        try {
            // The item ids are sent in the caller's order. An empty list is still sent, and the
            // server decides whether that is an error.
            val response = orderApi.apiV1PosOrdersIdFirePost(orderId, FireToKitchenRequest(itemIds))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "fire failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "fire threw" }
            MutationOutcome.Network
        }

    override suspend fun beginBilling(orderId: UUID): MutationOutcome =
        try {
            // This PATCH carries no body, so the order id alone selects the transition. accept and
            // reopenOrder work the same way.
            val response = orderApi.apiV1PosOrdersIdBeginBillingPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "beginBilling failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "beginBilling threw" }
            MutationOutcome.Network
        }

    override suspend fun accept(orderId: UUID): MutationOutcome =
        try {
            val response = orderApi.apiV1PosOrdersIdAcceptPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "accept failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "accept threw" }
            MutationOutcome.Network
        }

    override suspend fun reopenOrder(orderId: UUID): MutationOutcome =
        try {
            val response = orderApi.apiV1PosOrdersIdReopenPatch(orderId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "reopenOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "reopenOrder threw" }
            MutationOutcome.Network
        }

    override suspend fun voidItem(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // The request is built with its defaults, so no reason or other detail accompanies an
            // item void.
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
            Napier.e(cause, tag = ORDER_RT) { "voidItem threw" }
            MutationOutcome.Network
        }

    override suspend fun markItemServed(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            val response = orderApi.apiV1PosOrdersIdItemsItemIdServedPatch(orderId, itemId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "markItemServed failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "markItemServed threw" }
            MutationOutcome.Network
        }

    override suspend fun markItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // The item is marked complimentary with no reason; only closeAsComplimentary and
            // rejectOrder send one.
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
            Napier.e(cause, tag = ORDER_RT) { "markItemComplimentary threw" }
            MutationOutcome.Network
        }

    override suspend fun clearItemComplimentary(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // Clearing uses DELETE on the same complimentary path that markItemComplimentary
            // PATCHes, so the two calls are inverses on one resource.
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
            Napier.e(cause, tag = ORDER_RT) { "clearItemComplimentary threw" }
            MutationOutcome.Network
        }

    override suspend fun setGuests(orderId: UUID, guests: Int): MutationOutcome =
        try {
            // The guest count is forwarded without range checks, so any validation of zero or
            // negative counts rests with the server's response.
            val response = orderApi.apiV1PosOrdersIdGuestsPatch(orderId, SetNumberOfGuestsRequest(guests))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "setGuests failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "setGuests threw" }
            MutationOutcome.Network
        }

    override suspend fun removeItem(orderId: UUID, itemId: UUID): MutationOutcome =
        try {
            // removeItem deletes the line, while voidItem PATCHes it with a void request. These
            // are separate server operations.
            val response = orderApi.apiV1PosOrdersIdItemsItemIdDelete(orderId, itemId)
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "removeItem failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "removeItem threw" }
            MutationOutcome.Network
        }

    override suspend fun changeItemQuantity(
        orderId: UUID,
        itemId: UUID,
        newQuantity: Int,
    ): MutationOutcome =
        try {
            // Unlike addItem, this request carries the quantity as an Int, so no decimal
            // conversion happens here.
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
            Napier.e(cause, tag = ORDER_RT) { "changeItemQuantity threw" }
            MutationOutcome.Network
        }

    override suspend fun voidOrder(orderId: UUID): MutationOutcome =
        try {
            // Voiding the whole order sends a null reason, whereas rejectOrder requires a reason
            // string from its caller.
            val response = orderApi.apiV1PosOrdersIdVoidPatch(orderId, VoidOrderRequest(reason = null))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "voidOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "voidOrder threw" }
            MutationOutcome.Network
        }

    override suspend fun rejectOrder(orderId: UUID, reason: String): MutationOutcome =
        try {
            // The reason is sent as given, including when it is empty.
            val response = orderApi.apiV1PosOrdersIdRejectPatch(orderId, RejectOrderRequest(reason = reason))
            if (response.success) {
                MutationOutcome.Success
            } else {
                val problem = response.response.extractOrderProblem(json)
                Napier.w(tag = ORDER_RT) { "rejectOrder failed status=${response.status} code=${problem.code}" }
                OrderErrorMapper.mutationFailure(problem)
            }
        } catch (cause: Throwable) {
            Napier.e(cause, tag = ORDER_RT) { "rejectOrder threw" }
            MutationOutcome.Network
        }

    override suspend fun closeAsComplimentary(
        orderId: UUID,
        approvedBy: UUID,
        reason: String,
    ): MutationOutcome =
        try {
            // The approving user id is forwarded as given and is not checked against anything
            // here.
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
            val response = orderApi.apiV1PosOrdersIdDiscountsPost(
                orderId,
                ApplyOrderDiscountRequest(
                    kind = kind.toGenerated(),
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
            Napier.e(cause, tag = ORDER_RT) { "applyOrderDiscount threw" }
            MutationOutcome.Network
        }

    override suspend fun removeOrderDiscount(orderId: UUID, discountId: UUID): MutationOutcome =
        try {
            // The discount is addressed by its own id under the order, so the caller must hold the
            // id from a previously fetched order.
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
            Napier.e(cause, tag = ORDER_RT) { "removeOrderDiscount threw" }
            MutationOutcome.Network
        }

    companion object {
        /**
         * Every log line in this class uses this one tag, so filtering on it captures all order
         * traffic together.
         */
        private const val ORDER_RT = "ORDER"
    }
}
