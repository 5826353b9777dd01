package com.pelvero.core.data.repository.orderhistory

import android.util.Log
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
import com.pelvero.core.network.generated.model.PosOrderBillsDto
import com.pelvero.core.network.generated.model.SalesChannel

import java.math.BigDecimal
import java.util.UUID

private const val TAG = "OrderHistory"

/** First page index. */
private const val FIRST_PAGE = 0

/** Page size for history browsing. */
private const val MAX_PAGE_SIZE = 50

/**
 * Maps generated API DTOs to domain models and reports every failed call as AppError.Network.
 */
internal class OrderHistoryRepositoryImpl(private val network: NetworkDataSource) :
        OrderHistoryRepository {

    /**
     * Only the first page is requested, so at most 50 orders come back; matches beyond that are
     * never returned.
     */
    override suspend fun list(
            query: String,
            filter: com.pelvero.core.model.orderhistory.OrderHistoryFilter,
            sort: com.pelvero.core.model.orderhistory.OrderHistorySort,
    ): AppResult<List<ClosedOrder>> =
            callApi(
                    failure = { AppError.Network(cause = it) },
                    call = {
                        network.orderHistory
                                .list(
                                        query = query,
                                        filter = filter.toApi(),
                                        sort = sort.toApi(),
                                        page = FIRST_PAGE,
                                        pageSize = MAX_PAGE_SIZE,
                                )
                                .items
                                .map { it.toModel() }
                    },
            )

    override suspend fun getOrder(id: UUID): AppResult<ClosedOrder> =
            callApi(
                    failure = { AppError.Network(cause = it) },
                    call = { network.orderHistory.getOrder(id).toModel() },
            )

    override suspend fun getBills(id: UUID): AppResult<OrderBills> {
        // This is logged before the call, so a start entry with no matching result entry shows the
        // call never returned.
        Log.d(TAG, "Fetch started — orderId=$id")
        return callApi(
                        failure = { AppError.Network(cause = it) },
                        call = { network.orderHistory.getBills(id).toModel() },
                )
                .logResult("Fetch success", "Fetch failed")
    }
}

/**
 * Each domain filter maps to exactly one API value, and there is no fallback.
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
                    isComplimentary -> ClosedOrderStatus.Complimentary
                    isRefunded -> ClosedOrderStatus.Refunded
                    isPartiallyRefunded -> ClosedOrderStatus.PartiallyRefunded
                    else -> ClosedOrderStatus.Closed
                },
                platformOrderNumber,
                platformName,
        )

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
 * BigDecimal.valueOf builds from the double's shortest string form, so 12.3 becomes 12.3 rather
 * than its binary expansion, and the scale follows that string (10.0 has scale 1).
 */
private fun PosBillDto.toModel(): Bill =
        Bill(
                id,
                BigDecimal.valueOf(totalAmount),
                BigDecimal.valueOf(discountAmount),
                taxLines.map { BillTaxLine(BigDecimal.valueOf(it.rate), BigDecimal.valueOf(it.amount)) },
                items.map {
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
        )

/**
 * A missing tendered amount stays null rather than becoming zero.
 */
private fun PosBillPaymentDto.toModel(): BillPayment =
        BillPayment(
                paymentMethodName,
                provider.toDomainKind(),
                BigDecimal.valueOf(amount),
                tendered?.let { BigDecimal.valueOf(it) },
        )

/**
 * This has no else branch, so a new OrderType constant must be mapped here before this compiles.
 */
private fun OrderType.toDomain(): OrderHistoryType =
        when (this) {
            OrderType.DINE_MINUS_IN -> OrderHistoryType.DineIn
            OrderType.TAKEAWAY -> OrderHistoryType.Takeaway
            OrderType.DELIVERY -> OrderHistoryType.Delivery
        }

/**
 * Channels other than WOLT and POS fall back to Other instead of failing.
 */
private fun SalesChannel.toDomain(): OrderHistoryChannel =
        when (this) {
            SalesChannel.WOLT -> OrderHistoryChannel.Wolt
            SalesChannel.POS -> OrderHistoryChannel.Pos
            else -> OrderHistoryChannel.Other
        }

/**
 * Both terminal providers count as Card, so this decides what toPaymentKind treats as one kind.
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
    // Unknown strings are dropped before distinct(), and distinct() runs on the mapped kinds. So a
    // cash value plus an integrated-terminal value gives [Cash, Card], which is Mixed. An
    // external-terminal value plus an integrated-terminal value gives [Card], which stays Card.
    val kinds =
            mapNotNull { value -> PaymentProvider.entries.firstOrNull { it.value == value }?.toDomainKind() }
                    .distinct()
    return when {
        kinds.isEmpty() -> OrderPaymentKind.None
        kinds.size > 1 -> OrderPaymentKind.Mixed
        else -> kinds.first()
    }
}
