/*
 * Fetches closed orders, the bills of one order and bill refunds through the generated order and
 * bill API clients, and turns the transport objects into order-history domain models. Each public
 * method follows the same order: make the call, check the success flag, and then either decode an
 * error problem from the raw response and pass it to the error mapper, or decode the body and map
 * it with the private extension functions below. Those mappers turn doubles into BigDecimal and
 * API enums or raw strings into domain enums. The class holds no mutable state, and the injected
 * Json is used only to decode error problems.
 */
package com.pelvero.core.data.repository.orderhistory

import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.RefundOutcome
import com.pelvero.core.network.generated.api.BillApi
import com.pelvero.core.network.generated.api.OrderApi
import com.pelvero.core.network.generated.model.PosOrderBillsDto
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.orderhistory.BillItem
import com.pelvero.core.model.orderhistory.BillPayment
import com.pelvero.core.model.orderhistory.BillTaxLine
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.ClosedOrderStatus
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.core.model.orderhistory.OrderHistoryChannel
import com.pelvero.core.model.orderhistory.OrderHistoryType
import com.pelvero.core.model.orderhistory.OrderPaymentKind
import com.pelvero.core.network.generated.model.BillStatus
import com.pelvero.core.network.generated.model.OrderHistoryFilter
import com.pelvero.core.network.generated.model.OrderHistorySort
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.core.network.generated.model.PaymentProvider
import com.pelvero.core.network.generated.model.PosBillDto
import com.pelvero.core.network.generated.model.PosBillPaymentDto
import com.pelvero.core.network.generated.model.PosClosedOrderDto
import com.pelvero.core.network.generated.model.SalesChannel
import java.math.BigDecimal

/**
 * Wrapper nad `OrderApi` / `BillApi` pro historii objednávek
 * (uzavřené objednávky, účty, refund).
 *
 * Výstupy jsou sealed outcomy — kromě zrušení korutiny (`CancellationException`)
 * žádné výjimky nepropagují (vše ostatní se
 * zachytí a mapuje na `Network`). Chybový přenos řeší [OrderHistoryErrorMapper]
 * (DRY pro closed/bills/refund).
 */
class OrderHistoryRepositoryImpl @Inject constructor(
    private val orderApi: OrderApi,
    private val billApi: BillApi,
    private val json: Json,
) : OrderHistoryRepository {

    /**
     * Returns the closed orders matching a domain filter and sort, keeping the order of the
     * server's item list.
     */
    override suspend fun getClosedOrders(
        filter: com.pelvero.core.model.orderhistory.OrderHistoryFilter,
        sort: com.pelvero.core.model.orderhistory.OrderHistorySort,
    ): ClosedOrdersOutcome = try {
        // Only the filter and sort come from the caller; the two numeric arguments are fixed at 0
        // and 50 on every call, and a single response is mapped.
        val http = orderApi.apiV1PosOrdersClosedGet(
            filter.toApi(),
            sort.toApi(),
            0,
            50,
        )
        if (!http.success) {
            // Problem extraction runs inside the try, so if it throws, the result is Network and
            // not a mapped failure.
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "getClosedOrders failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.closedOrdersFailure(problem)
        } else {
            // A success body that fails to decode throws here and is reported as Network by the
            // catch below.
            val paged = http.body()
            ClosedOrdersOutcome.Success(paged.items.map { it.toModel() })
        }
    } catch (e: CancellationException) {
        // This catch must come before the Throwable catch because CancellationException is itself
        // a Throwable; in the other order, cancellation would be swallowed and reported as
        // Network.
        throw e
    } catch (t: Throwable) {
        // Any other throwable, whether from transport, decoding or a mapper, ends as Network, so
        // callers see no exception except coroutine cancellation.
        Napier.e(t, TAG) { "getClosedOrders threw" }
        ClosedOrdersOutcome.Network
    }

    /**
     * Loads all bills of one order, along with the order header and complimentary details, as a
     * single OrderBills model.
     */
    override suspend fun getOrderBills(orderId: UUID): OrderBillsOutcome = try {
        val http = orderApi.apiV1PosOrdersIdBillsGet(orderId)
        if (!http.success) {
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "getOrderBills failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.orderBillsFailure(problem)
        } else {
            val dto = http.body()
            OrderBillsOutcome.Success(dto.toModel())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Napier.e(t, TAG) { "getOrderBills threw" }
        OrderBillsOutcome.Network
    }

    /**
     * Asks the server to refund a whole bill, addressed only by its id, and returns the journal
     * text and verification URL from the response.
     */
    override suspend fun refundBill(billId: UUID): RefundOutcome = try {
        val http = billApi.apiV1PosBillsIdRefundPatch(billId)
        if (!http.success) {
            val problem = extractOrderHistoryProblem(http.response, json)
            Napier.w(tag = TAG) { "refundBill failed status=${http.status} code=${problem.code}" }
            OrderHistoryErrorMapper.refundFailure(problem)
        } else {
            val dto = http.body()
            // Only these two response fields reach the caller; nothing else in the refund body is
            // mapped.
            RefundOutcome.Success(
                dto.journalText,
                dto.refundVerificationUrl,
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Napier.e(t, TAG) { "refundBill threw" }
        RefundOutcome.Network
    }

    private companion object {
        const val TAG = "OrderHistory"
    }
}

/**
 * Maps each domain filter to its API value one to one; the when has no else, so a new domain
 * filter fails to compile until it is mapped here.
 */
private fun com.pelvero.core.model.orderhistory.OrderHistoryFilter.toApi(): OrderHistoryFilter =
        when (this) {
            com.pelvero.core.model.orderhistory.OrderHistoryFilter.All -> OrderHistoryFilter.ALL
            com.pelvero.core.model.orderhistory.OrderHistoryFilter.Wolt -> OrderHistoryFilter.WOLT
            com.pelvero.core.model.orderhistory.OrderHistoryFilter.Pickup -> OrderHistoryFilter.PICKUP
            com.pelvero.core.model.orderhistory.OrderHistoryFilter.Restaurant -> OrderHistoryFilter.RESTAURANT
        }

private fun com.pelvero.core.model.orderhistory.OrderHistorySort.toApi(): OrderHistorySort =
        when (this) {
            com.pelvero.core.model.orderhistory.OrderHistorySort.CreatedDesc -> OrderHistorySort.CREATED_DESC
            com.pelvero.core.model.orderhistory.OrderHistorySort.CreatedAsc -> OrderHistorySort.CREATED_ASC
        }

/**
 * BigDecimal.valueOf(double) goes through Double.toString, so an amount of 12.5 becomes 12.5 and
 * not the long binary expansion that the BigDecimal(double) constructor would give.
 */
private fun PosClosedOrderDto.toModel(): ClosedOrder =
        ClosedOrder(
                id,
                orderNumber,
                type.toDomain(),
                source.toDomain(),
                tableNumber,
                openedAtUtc,
                closedAtUtc,
                BigDecimal.valueOf(totalAmount),
                currency,
                paymentProviders.toPaymentKind(),
                // Complimentary wins over refunded, refunded over partially refunded.
                when {
                    // Example: a DTO with isRefunded and isPartiallyRefunded both true yields
                    // Refunded, and one with every flag false yields Closed.
                    isComplimentary -> ClosedOrderStatus.Complimentary
                    isRefunded -> ClosedOrderStatus.Refunded
                    isPartiallyRefunded -> ClosedOrderStatus.PartiallyRefunded
                    else -> ClosedOrderStatus.Closed
                },
                platformOrderNumber,
                platformName,
        )

/**
 * The complimentary total is converted even when isComplimentary is false; the flag and the amount
 * are passed through side by side.
 */
private fun PosOrderBillsDto.toModel(): OrderBills =
        OrderBills(
                orderId,
                orderNumber,
                type.toDomain(),
                tableNumber,
                closedByEmployeeName,
                closedAtUtc,
                bills.map { it.toModel() },
                isComplimentary,
                complimentaryReason,
                complimentaryApprovedByName,
                BigDecimal.valueOf(complimentaryTotal),
        )

/**
 * Converts one bill, mapping its tax lines, items and payments in server order.
 */
private fun PosBillDto.toModel(): Bill =
        Bill(
                id,
                BigDecimal.valueOf(totalAmount),
                BigDecimal.valueOf(discountAmount),
                taxLines.map { BillTaxLine(BigDecimal.valueOf(it.rate), BigDecimal.valueOf(it.amount)) },
                items.map {
                    // Quantity goes through BigDecimal too, so fractional quantities keep their
                    // decimal form; modifiers pass through unchanged.
                    BillItem(
                            BigDecimal.valueOf(it.quantity),
                            it.snapshotName,
                            BigDecimal.valueOf(it.lineTotal),
                            it.modifiers,
                    )
                },
                payments.map { it.toModel() },
                fiscalReference,
                // A bill counts as refunded by status or by a set refund timestamp.
                status == BillStatus.REFUNDED || refundedAtUtc != null,
                status == BillStatus.PAID,
                journalText,
                verificationUrl,
                qrPayload,
                buyerTaxId,
                buyerName,
                platformOrderNumber,
                platformName,
                tenantTaxId,
                sdcDateTime,
                issuer,
                operatorCode,
                tin,
                sdcCode,
        )

/**
 * A null tendered amount stays null rather than becoming zero, so callers can tell "not recorded"
 * apart from zero.
 */
private fun PosBillPaymentDto.toModel(): BillPayment =
        BillPayment(
                paymentMethodName,
                provider.toDomainKind(),
                BigDecimal.valueOf(amount),
                tendered?.let { BigDecimal.valueOf(it) },
        )

/**
 * Exhaustive with no else branch, so a new API order type breaks compilation here instead of being
 * silently mapped.
 */
private fun OrderType.toDomain(): OrderHistoryType =
        when (this) {
            OrderType.DINE_MINUS_IN -> OrderHistoryType.DineIn
            OrderType.TAKEAWAY -> OrderHistoryType.Takeaway
            OrderType.DELIVERY -> OrderHistoryType.Delivery
        }

/**
 * Any channel other than the two named ones maps to Other, so new server channels degrade quietly
 * instead of failing.
 */
private fun SalesChannel.toDomain(): OrderHistoryChannel =
        when (this) {
            SalesChannel.WOLT -> OrderHistoryChannel.Wolt
            SalesChannel.POS -> OrderHistoryChannel.Pos
            else -> OrderHistoryChannel.Other
        }

/**
 * Both terminal providers collapse into Card, so a payment split across the two terminal providers
 * still counts as a single kind.
 */
private fun PaymentProvider.toDomainKind(): OrderPaymentKind =
        when (this) {
            PaymentProvider.CASH -> OrderPaymentKind.Cash
            PaymentProvider.EXTERNAL_TERMINAL, PaymentProvider.INTEGRATED_TERMINAL -> OrderPaymentKind.Card
            else -> OrderPaymentKind.Other
        }

/**
 * Collapses the raw provider values into one payment kind: None when nothing is known,
 * Mixed when more than one distinct kind was used. Unknown provider values are ignored.
 */
private fun List<String>.toPaymentKind(): OrderPaymentKind {
    // Each raw string is matched against the enum's wire value. Strings with no match are dropped,
    // and distinct() merges providers that map to the same kind.
    val kinds =
            mapNotNull { value -> PaymentProvider.entries.firstOrNull { it.value == value }?.toDomainKind() }
                    .distinct()
    // Example: two entries matching CASH give [Cash], so the result is Cash. One CASH entry plus
    // one terminal entry give [Cash, Card], so the result is Mixed. An empty list, or a list of
    // only unknown strings, gives None.
    return when {
        kinds.isEmpty() -> OrderPaymentKind.None
        kinds.size > 1 -> OrderPaymentKind.Mixed
        else -> kinds.first()
    }
}
