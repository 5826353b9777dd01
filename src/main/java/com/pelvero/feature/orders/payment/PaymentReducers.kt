package com.pelvero.feature.orders.payment

import com.pelvero.core.model.order.BillingSummary
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemState
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.RefundOutcome
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.nextAmountInput
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/*
 * Pure, framework-free derivation helpers for the payment screen and its
 * dialogs. Kept out of the ViewModel so every piece of state derivation is
 * unit-testable in isolation.
 */

/** Scale of displayed money amounts. */
private const val MONEY_SCALE = 2

/** Scale of the selection-to-total ratio. */
private const val RATIO_SCALE = 10

/** The order's billable lines - voided items are excluded. */
public fun billableItems(order: OrderDetail?): List<OrderItemLine> = order?.items.orEmpty()
    .filter { it.state != OrderItemState.Voided }

/** A line's card lifecycle state. Complimentary beats paid; both block selection. */
public fun OrderItemLine.paymentCardState(): PaymentContract.ItemCardState = when {
    // Checked before Paid, so a complimentary line that is also paid still shows as Gift.
    isComplimentary -> PaymentContract.ItemCardState.Gift
    state == OrderItemState.Paid -> PaymentContract.ItemCardState.Paid
    else -> PaymentContract.ItemCardState.Selectable
}

/** Maps one billable line to its card UI. */
public fun OrderItemLine.toItemUi(selectedItemIds: Set<UUID>): PaymentContract.ItemUi {
    val cardState = paymentCardState()
    // An id left in selectedItemIds for a paid or gifted line never renders as selected.
    val selected = cardState == PaymentContract.ItemCardState.Selectable && id in selectedItemIds
    return PaymentContract.ItemUi(
        id = id,
        name = name,
        quantity = quantity,
        price = lineTotal,
        cardState = cardState,
        selected = selected,
    )
}

/**
 * The default selection: selectable lines only. Paid, gifted, and voided
 * lines are not selectable.
 */
public fun defaultSelectedItemIds(order: OrderDetail): Set<UUID> = billableItems(order)
    .filter { it.paymentCardState() == PaymentContract.ItemCardState.Selectable }
    .map { it.id }
    .toSet()

/** The unpaid, selectable line total - what a default selection covers. */
public fun leftToPay(order: OrderDetail?): BigDecimal = billableItems(order)
    .filter { it.paymentCardState() == PaymentContract.ItemCardState.Selectable }
    .fold(BigDecimal.ZERO) { acc, line -> acc + line.lineTotal }

/** Keeps the part of a previous selection that is still selectable in [order]. */
public fun preserveSelection(
    previousSelection: Set<UUID>,
    order: OrderDetail,
): Set<UUID> = previousSelection.intersect(defaultSelectedItemIds(order))

/**
 * Order totals scaled by [selectedTotal] relative to the full order total.
 * The total is kept exact; the component rows are rounded to money scale.
 * Without a positive order total, all amounts are zero.
 */
public fun selectionScaledBilling(order: OrderDetail?, selectedTotal: BigDecimal): BillingSummary {
    val billing = order?.billing
    val orderTotal = billing?.total ?: BigDecimal.ZERO
    // A zero total would make divide throw, so only a positive total is scaled. Anything else
    // takes the all-zero branch below.
    if (billing != null && orderTotal > BigDecimal.ZERO) {
        // Ratio is kept at 10 decimals before multiplying so the component rows round only once,
        // at money scale. Example: selected 30.00 of a 120.00 total gives 0.25, and a 100.00
        // subtotal becomes 25.00.
        val ratio = selectedTotal.divide(orderTotal, RATIO_SCALE, RoundingMode.HALF_UP)
        return BillingSummary(
            subtotal = (billing.subtotal * ratio).setScale(MONEY_SCALE, RoundingMode.HALF_UP),
            taxAmount = (billing.taxAmount * ratio).setScale(MONEY_SCALE, RoundingMode.HALF_UP),
            discountAmount = (billing.discountAmount * ratio).setScale(MONEY_SCALE, RoundingMode.HALF_UP),
            total = selectedTotal,
        )
    }
    // This returns zeros even when selectedTotal is non-zero, because there is no total to scale
    // against.
    return BillingSummary(
        subtotal = BigDecimal.ZERO,
        taxAmount = BigDecimal.ZERO,
        discountAmount = BigDecimal.ZERO,
        total = BigDecimal.ZERO,
    )
}

/* ───────── State mutations — one helper per screen affordance ───────── */

/** Routes one numpad result to the given amount field; cash is ignored while the cash shift is closed. */
public fun PaymentContract.UiState.applyAmountEntry(
    field: PaymentContract.AmountField,
    input: String,
): PaymentContract.UiState = when (field) {
    // While the shift is closed the same state instance comes back unchanged, so the cash field
    // keeps its earlier value.
    PaymentContract.AmountField.Cash -> if (cashAvailable) copy(cashInput = input) else this
    PaymentContract.AmountField.Card -> copy(cardInput = input)
}

/** Folds one numpad result into the discount dialog's input. */
public fun PaymentContract.DiscountDialogUi.applyKey(
    key: OrderContract.AmountKey,
    digit: Char?,
): PaymentContract.DiscountDialogUi = copy(input = nextAmountInput(input, key, digit))

/** Folds one numpad result into the PIB dialog, capped at [PIB_LENGTH] digits. */
public fun PaymentContract.PibDialogUi.applyKey(
    key: OrderContract.AmountKey,
    digit: Char?,
): PaymentContract.PibDialogUi = when (key) {
    // A digit past the ninth is dropped without changing state, and a Digit key without a digit is
    // a no-op.
    OrderContract.AmountKey.Digit -> if (digit != null && input.length < PIB_LENGTH) {
        copy(input = input + digit)
    } else {
        this
    }
    OrderContract.AmountKey.Backspace -> copy(input = input.dropLast(1))
    OrderContract.AmountKey.Dot -> this // Buyer IDs are whole numbers.
}

/* ───────── Outcome mapping — exhaustive, typed ───────── */

public fun IssueBillOutcome.toLoadError(): OrderContract.LoadError = when (this) {
    is IssueBillOutcome.Success -> OrderContract.LoadError.Unknown()
    // Success carries no error. It maps to a bare Unknown only to keep the when exhaustive; the
    // same holds for the two mappers below.
    IssueBillOutcome.Network -> OrderContract.LoadError.Network
    is IssueBillOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
}

public fun RefundOutcome.toLoadError(): OrderContract.LoadError = when (this) {
    is RefundOutcome.Success -> OrderContract.LoadError.Unknown()
    RefundOutcome.Network -> OrderContract.LoadError.Network
    is RefundOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
}

public fun OrderBillsOutcome.toLoadError(): OrderContract.LoadError = when (this) {
    is OrderBillsOutcome.Success -> OrderContract.LoadError.Unknown()
    OrderBillsOutcome.Network -> OrderContract.LoadError.Network
    is OrderBillsOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
}
