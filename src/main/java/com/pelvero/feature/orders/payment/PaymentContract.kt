package com.pelvero.feature.orders.payment

import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderDiscountKind
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.payment.PaymentMethod
import com.pelvero.core.model.payment.PaymentProvider
import com.pelvero.feature.orders.OrderContract
import java.math.BigDecimal
import java.util.UUID

/**
 * Payment (checkout) screen contract.
 *
 * Renders the order as a tappable list of its items: pick the items you're paying for,
 * enter how much was tendered on Cash and on Card, and Pay — change is derived from the
 * tendered total vs. the selected items' price.
 */
interface PaymentContract {
    /**
     * Loading is the default until an order arrives. A failed load is described by UiState.initialError.
     */
    enum class Stage { Loading, Ready, Error }

    /** What a payment-side item card shows: selectable, already paid, or a gift. */
    enum class ItemCardState { Selectable, Paid, Gift }

    /** One row on the items panel. */
    data class ItemUi(
        val id: UUID,
        val name: String,
        val quantity: Int,
        val price: BigDecimal,
        /** Payment-side rendering state — selectable / paid / gift. */
        val cardState: ItemCardState,
        /** Whether this item is part of the current payment selection. */
        val selected: Boolean,
    )

    /**
     * Every derived value below is a getter, so it is recomputed from order, selection and inputs
     * on each read and stays current after copy(). Each read of items rebuilds the list.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val orderId: String? = null,
        /** The order being paid. */
        val order: OrderDetail? = null,
        /** Ids of the order items selected for payment. */
        val selectedItemIds: Set<UUID> = emptySet(),
        val paymentMethods: List<PaymentMethod> = emptyList(),
        /** The amount tendered in cash / by card, as the operator types it. */
        val cashInput: String = "",
        val cardInput: String = "",
        val isPaying: Boolean = false,
        /** Error from the last Pay attempt or a later reload, or null. */
        val loadError: OrderContract.LoadError? = null,
        /** null = idle; the error of a load that failed before any order was shown. */
        val initialError: OrderContract.LoadError? = null,
        val isLoading: Boolean = false,
        /** Existing bills (checks) — the source of refundable checks. */
        val bills: List<Bill> = emptyList(),
        /** A refund is in flight for this bill (null = idle). */
        val refundingBillId: UUID? = null,
        /** The PIN prompt for a refund, or null when closed. */
        val pin: PinPromptUi? = null,
        /** The order-discount dialog, or null when closed. */
        val discount: DiscountDialogUi? = null,
        /** The buyer PIB dialog, or null when closed. */
        val pibDialog: PibDialogUi? = null,
        /** The buyer tax id (PIB) applied to the payment, or null. */
        val buyerTaxId: String? = null,
        /** Whether the cash register shift is open; cash payments require it. */
        val cashAvailable: Boolean = true,
    ) {
        /** This order's billable lines as item rows. */
        val items: List<ItemUi> get() = billableItems(order).map { it.toItemUi(selectedItemIds) }

        /** The tendered amounts as amounts (blank/partial input → 0). */
        val cashAmount: BigDecimal get() = cashInput.toBigDecimalOrNull() ?: BigDecimal.ZERO
        /**
         * A blank or unparsable field counts as zero and never throws. For example, a selection of
         * 1500 with cash "1000" and card "700" gives change 200 and selectionLeftToPay 0. With
         * cash "1000" and card "" it gives selectionLeftToPay 500, change 0, and canPay false.
         */
        val cardAmount: BigDecimal get() = cardInput.toBigDecimalOrNull() ?: BigDecimal.ZERO

        /** The selected items' total price. */
        val selectedTotal: BigDecimal get() = items.filter { it.selected }.fold<ItemUi, BigDecimal>(BigDecimal.ZERO) { acc, it -> acc.add(it.price) }
        /** The order's left-to-pay amount. */
        val leftToPay: BigDecimal get() = leftToPay(order)

        /** What remains to tender against the selection (≥0). */
        val selectionLeftToPay: BigDecimal get() = (selectedTotal - cashAmount - cardAmount).coerceAtLeast(BigDecimal.ZERO)

        /** Total handed over minus the selected total (≥0) — the change to give back. */
        val change: BigDecimal get() = (cashAmount + cardAmount - selectedTotal).coerceAtLeast(BigDecimal.ZERO)

        /**
         * The first Cash method in list order wins, and any later ones are ignored. When there is
         * none, any positive cash amount makes canPay false.
         */
        val cashMethod: PaymentMethod? get() = paymentMethods.firstOrNull { it.provider == PaymentProvider.Cash }
        /**
         * A positive card amount with no Card method blocks canPay. A zero card amount needs no
         * Card method, and neither does the closed-shift rule, which only applies when cash is
         * tendered.
         */
        val cardMethod: PaymentMethod? get() = paymentMethods.firstOrNull { it.provider == PaymentProvider.Card }

        /**
         * The selection isn't empty, no payment is in flight, the tendered sum covers the selection,
         * and each entered tender maps to an available method. Overpayment is fine (it becomes change).
         */
        val canPay: Boolean get() = selectedItemIds.isNotEmpty() && !isPaying &&
            (cashAmount + cardAmount) >= selectedTotal &&
            !(cashAmount > BigDecimal.ZERO && cashMethod == null) &&
            (cardAmount <= BigDecimal.ZERO || cardMethod != null) &&
            // Кассовая смена обязательна для оплаты наличными.
            (cashAmount <= BigDecimal.ZERO || cashAvailable)

        /**
         * The deferred-payment gate: shift open, cash tendered, card zero, no buyer tax id,
         * and the payment itself is allowed.
         */
        val canPayDeferred: Boolean get() = cashAvailable &&
            cashAmount > BigDecimal.ZERO && cardAmount.signum() == 0 &&
            buyerTaxId == null && canPay

        /** The order can still take discounts — it is Open or Billing. */
        val canApplyDiscount: Boolean get() = order?.status == OrderStatus.Open || order?.status == OrderStatus.Billing
        /** The order already carries an order discount. */
        val hasOrderDiscount: Boolean get() = order?.orderDiscountIds?.isNotEmpty() == true
        /** Some order item is already paid. */
        val billingStarted: Boolean
            get() = order?.items?.any { it.isPaid } == true

        /** The discount dialog can open: discounts apply, nothing is paid yet, and there's
         *  something left to pay or an applied discount. */
        val canOpenDiscount: Boolean get() = canApplyDiscount && !billingStarted &&
            (leftToPay > BigDecimal.ZERO || hasOrderDiscount)

        /** Paid, not refunded bills — only for Open/Billing orders. */
        val refundableBills: List<Bill>
            get() {
                // With no order loaded the status is null, which matches neither Open nor Billing,
                // so an empty list is returned. Refunds are offered only while the order is Open
                // or Billing.
                if (order?.status != OrderStatus.Open && order?.status != OrderStatus.Billing) return emptyList()
                // A bill must be both paid and not yet refunded. The filter keeps the bills in
                // their original order.
                return bills.filter { it.isPaid && !it.isRefunded }
            }
    }

    sealed interface UiEvent       {
        /** Reload the order. */
        data object Refresh : UiEvent
        /**
         * Toggling changes selectedItemIds, so selectedTotal, change, selectionLeftToPay and
         * canPay all move with it on the next read.
         */
        data class ToggleItemSelected(val itemId: UUID) : UiEvent
        /** Toggle an item's gift state. */
        data class ToggleItemGift(val itemId: UUID) : UiEvent
        /** New input for the Cash or Card amount field. */
        data class AmountEntered(val field: AmountField, val input: String) : UiEvent
        /**
         * The screen offers this only when canPay holds. Tendering more than the selected total is
         * allowed and shows up as change.
         */
        data object Pay : UiEvent
        /** Deferred payment. */
        data object PayDeferred : UiEvent
        /** A bill's refund was tapped. */
        data class RefundClicked(val billId: UUID) : UiEvent
        /** A digit on the refund PIN keypad. */
        data class PinDigit(val digit: Char) : UiEvent
        /** Backspace on the refund PIN keypad. */
        data object PinBackspace : UiEvent
        /** Dismiss the refund PIN prompt. */
        data object DismissPin : UiEvent
        /** Open the order-discount dialog. */
        data object OpenDiscount : UiEvent
        /** Select the discount mode. */
        data class SelectDiscountMode(val mode: OrderDiscountKind) : UiEvent
        /** A keypad key on the dialog's amount field. */
        data class DiscountKeyPressed(val key: OrderContract.AmountKey, val digit: Char? = null) : UiEvent
        /** Apply the discount dialog, with a reason. */
        data class ApplyDiscount(val reason: String) : UiEvent
        /** Remove the applied order discount. */
        data object RemoveDiscount : UiEvent
        /** Dismiss the discount dialog. */
        data object DismissDiscount : UiEvent
        /** Open the buyer PIB dialog. */
        data object OpenPib : UiEvent
        /** A keypad key on the PIB dialog's field. */
        data class PibKeyPressed(val key: OrderContract.AmountKey, val digit: Char? = null) : UiEvent
        /** Apply the PIB dialog's input as the buyer tax id. */
        data object ApplyPib : UiEvent
        /** Clear the buyer tax id. */
        data object ClearPib : UiEvent
        /** Dismiss the PIB dialog. */
        data object DismissPib : UiEvent
        /** Dismiss a loadError. */
        data object DismissPayError : UiEvent
        /**
         * Closes the payment screen. NavigateBack is the one side effect the screen declares.
         */
        data object Close : UiEvent
    }

    sealed interface SideEffect        {
        /** Navigate back from the payment screen. */
        data object NavigateBack : SideEffect
    }

    /** The PIN prompt for refunding a bill. */
    data class PinPromptUi(
        val billId: UUID,
        val pin: String = "",
        /** Verification in flight. */
        val verifying: Boolean = false,
        val error: PinPromptError? = null,
    )
    /**
     * Incorrect, NotAllowed, Network and Unknown are kept apart so the prompt can show a distinct
     * message for each outcome of verification.
     */
    enum class PinPromptError { Incorrect, NotAllowed, Network, Unknown }

    /** The order-discount dialog. */
    data class DiscountDialogUi(
        val mode: OrderDiscountKind = OrderDiscountKind.FixedAmount,
        val input: String = "",
        val applying: Boolean = false,
    ) {
        /**
         * Non-numeric or partial input reads as zero, which keeps canApply false.
         */
        val amount: BigDecimal get() = input.toBigDecimalOrNull() ?: BigDecimal.ZERO
        /**
         * Only a positive amount is required here, and no upper bound is checked in either mode.
         */
        val canApply: Boolean get() = !applying && amount > BigDecimal.ZERO
    }

    /** The buyer PIB dialog. */
    data class PibDialogUi(val input: String = "") {
        /** A PIB is exactly 9 digits. */
        val canApply: Boolean get() = input.length == PIB_LENGTH
    }

    /** Which amount field — Cash or Card — the input edits. */
    enum class AmountField { Cash, Card }

    /** The payment screen's callbacks. */
    data class ScreenCallbacks(
        val onClose: () -> Unit,
    )
}

/** A buyer PIB is 9 digits long. */
public const val PIB_LENGTH: Int = 9
