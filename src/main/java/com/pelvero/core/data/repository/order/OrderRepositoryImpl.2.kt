package com.pelvero.core.data.repository.order

import com.pelvero.core.model.order.BillingSummary
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderDiscountKind
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemModifierSelection
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderSource
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.order.SelectedModifier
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

import java.math.BigDecimal
import java.math.RoundingMode

/** Maps the discount kind onto the wire enum. */
private fun OrderDiscountKind.toGenerated(): OrderDiscountType = when (this) {
    OrderDiscountKind.Percentage -> OrderDiscountType.PERCENTAGE
    OrderDiscountKind.FixedAmount -> OrderDiscountType.FIXED_AMOUNT
}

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

private fun GeneratedOrderItemStatus.toModel(): OrderItemStatus = when (this) {
    GeneratedOrderItemStatus.ADDED -> OrderItemStatus.Added
    GeneratedOrderItemStatus.SENT_TO_KITCHEN -> OrderItemStatus.SentToKitchen
    GeneratedOrderItemStatus.READY -> OrderItemStatus.Ready
    GeneratedOrderItemStatus.SERVED -> OrderItemStatus.Served
    GeneratedOrderItemStatus.VOIDED -> OrderItemStatus.Voided
}

private fun SalesChannel.toModel(): OrderSource = when (this) {
    SalesChannel.POS -> OrderSource.Pos
    SalesChannel.WOLT -> OrderSource.Wolt
    // Any other channel maps to Other.
    else -> OrderSource.Other
}

private fun GeneratedOrderStatus.toModel(): OrderStatus = when (this) {
    GeneratedOrderStatus.PENDING -> OrderStatus.Pending
    GeneratedOrderStatus.OPEN -> OrderStatus.Open
    GeneratedOrderStatus.BILLING -> OrderStatus.Billing
    GeneratedOrderStatus.CLOSED -> OrderStatus.Closed
    GeneratedOrderStatus.VOIDED -> OrderStatus.Voided
}

private fun OrderByIdDto.toModel(): OrderDetail {
    val lines = items.map { it.toModel() }
    val billable = items.filter {
        it.status !=
            GeneratedOrderItemStatus.VOIDED &&
            !it.isComplimentary
            }
    // Only lines that are neither voided nor complimentary count toward the sums, but every line
    // still appears in the item list. Each line adds its own price plus its modifiers.
    val subTotal = billable.fold(BigDecimal.ZERO) { acc, item -> acc + item.totalPrice.toBigDecimal() + item.modifiersTotal() }
    val taxTotal = billable.fold(BigDecimal.ZERO) { acc, item -> acc + item.totalTaxAmount.toBigDecimal() + item.modifiersTax() }
    // Only order-scope discounts count toward the discount total and the applied ids. Discounts of
    // any other scope are ignored here.
    val applied = discounts.filter { it.scope == OrderDiscountScope.ORDER }
    val discountTotal = applied.fold(BigDecimal.ZERO) { acc, d -> acc + d.computedAmount.toBigDecimal() }
    val summary = BillingSummary(
        total = subTotal + discountTotal,
        taxTotal = taxTotal,
        discountTotal = discountTotal,
        subTotal = subTotal,
    )
    // The order total is the billable subtotal, so it does not include the discount total.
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
        summary = summary,
        appliedDiscountIds = applied.map { it.id },
    )
}

private fun OrderItemDto.toModel(): OrderItemLine = OrderItemLine(
    id = id,
    itemId = catalogItem.id,
    name = snapshotName,
    quantity = quantity.toInt(),
    selectedModifiers = modifiers.map { m ->
        val qty = m.quantity.toInt()
        // Quantities above one get a count prefix, e.g. qty 2 gives "2x Cheese". Quantity one or
        // less shows the bare name.
        if (qty > MULTI_MODIFIER_THRESHOLD) "${qty}x ${m.snapshotName}" else m.snapshotName
    },
    modifierSelections = modifiers.mapNotNull { m ->
        // Modifiers without a linked modifier are skipped.
        m.modifier?.let { OrderItemModifierSelection(modifierId = it.id, qty = m.quantity.toInt()) }
    },
    total = totalPrice.toBigDecimal() + modifiersTotal(),
    status = status.toModel(),
    isComplimentary = isComplimentary,
    isPaid = isPaid,
    itemState = itemState(status.toModel(), isPaid),
)

/** Sum of `unitPrice × quantity` over the line's modifiers, times the item quantity. */
private fun OrderItemDto.modifiersTotal(): BigDecimal = modifiers.fold(BigDecimal.ZERO) { acc, m ->
    acc + m.unitPrice.toBigDecimal() * m.quantity.toBigDecimal()
}.multiply(quantity.toBigDecimal())

/** Tax embedded in modifier prices: each modifier's gross × rate ÷ (100 + rate), gross including item quantity. */
private fun OrderItemDto.modifiersTax(): BigDecimal = modifiers.fold(BigDecimal.ZERO) { acc, m ->
    val gross = m.unitPrice.toBigDecimal() * m.quantity.toBigDecimal() * quantity.toBigDecimal()
    // The rate is a whole percentage, e.g. 10 for 10%.
    val rate = m.taxRate.toBigDecimal()
    // Prices are tax-inclusive, so tax is taken out of the gross. Gross 11.00 at rate 10 gives 11
    // × 10 ÷ 110 = 1.00. Each modifier is rounded to 2 places, HALF_UP, before summing, so the sum
    // can differ from rounding the total once.
    acc + gross.multiply(rate).divide(PERCENT_DIVISOR + rate, TAX_SCALE, RoundingMode.HALF_UP)
}

/** Wire request for a selected modifier (id + resolved display name + qty). */
internal fun SelectedModifier.toRequest(): AddOrderItemModifierRequest =
    AddOrderItemModifierRequest(
        modifierId = modifier.id,
        snapshotName = if (excluded) "${EXCLUDED_MODIFIER_PREFIX}${modifier.name}" else modifier.name,
        quantity = qty,
    )

/**
 * The trailing space separates the prefix from the name, e.g. "Without Onion".
 */
private val EXCLUDED_MODIFIER_PREFIX = "Without "
private const val MULTI_MODIFIER_THRESHOLD = 1
/**
 * Tax scale used for each modifier's tax division.
 */
private const val TAX_SCALE = 2
private val PERCENT_DIVISOR = BigDecimal(100)
