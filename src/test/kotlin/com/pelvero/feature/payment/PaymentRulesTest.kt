/*
 * Checks the payment screen's state rules directly: whether cash plus card covers the selected
 * lines, when deferred payment is offered, which lines can still be paid or discounted, and how
 * the buyer PIB field takes keys. Each state comes from an order whose total is the sum of its
 * lines, with default-selected items and both cash and card methods offered.
 */
package com.pelvero.feature.payment

import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.payment.PaymentMethod
import com.pelvero.core.model.payment.PaymentProvider
import com.pelvero.feature.orders.OrderContract.AmountKey
import com.pelvero.feature.orders.payment.PaymentContract.AmountField
import com.pelvero.feature.orders.payment.PaymentContract.DiscountDialogUi
import com.pelvero.feature.orders.payment.PaymentContract.ItemCardState
import com.pelvero.feature.orders.payment.PaymentContract.PibDialogUi
import com.pelvero.feature.orders.payment.PaymentContract.UiState
import com.pelvero.feature.orders.payment.applyAmountEntry
import com.pelvero.feature.orders.payment.applyKey
import com.pelvero.feature.orders.payment.defaultSelectedItemIds
import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the payment screen rests on: what may be paid, deferred, discounted, and the buyer PIB. */
class PaymentRulesTest {
    /**
     * Cash and card methods; the boolean is true for both.
     */
    private val cash = PaymentMethod(UUID.randomUUID(), "Gotovina", PaymentProvider.Cash, true)
    private val card = PaymentMethod(UUID.randomUUID(), "Kartica", PaymentProvider.Card, true)

    /**
     * Each line is quantity 1 and already sent to the kitchen, so its price is its line total.
     */
    private fun line(price: Int, paid: Boolean = false, gift: Boolean = false) = OrderItemLine(
        UUID.randomUUID(), UUID.randomUUID(), "item $price", 1, emptyList(), lineTotal = BigDecimal(price),
        status = OrderItemStatus.SentToKitchen, isComplimentary = gift, isPaid = paid,
    )

    private fun state(vararg lines: OrderItemLine, status: OrderStatus = OrderStatus.Open): UiState {
        val order = OrderDetail(
            UUID.randomUUID(), "1", Instant.fromEpochSeconds(0), OrderType.Takeaway, null, items = lines.toList(),
            total = lines.sumOf { it.lineTotal }, currency = "RSD", status = status,
        )
        // The default selection decides what canPay must cover: 1 050 for the 950 and 100 lines.
        return UiState(order = order, selectedItemIds = defaultSelectedItemIds(order), paymentMethods = listOf(cash, card))
    }

    @Test
    fun cashPlusCardMustCoverTheSelectionAndCashNeedsAnOpenShift() {
        // 950 + 100 = 1 050 to cover.
        val s = state(line(950), line(100))
        // 1 000 in cash alone falls 50 short.
        assertFalse(s.copy(cashInput = "1000").canPay)
        assertTrue(s.copy(cashInput = "1000", cardInput = "50").canPay)
        // 1 100 tendered against 1 050 gives 50 change.
        assertEquals(BigDecimal("50"), s.copy(cashInput = "1100").change)
        // With nothing selected, even an exact amount can't pay.
        assertFalse(s.copy(selectedItemIds = emptySet(), cashInput = "1050").canPay)
        // Card input counts only while a card method is offered.
        assertFalse(s.copy(cardInput = "1050", paymentMethods = listOf(cash)).canPay)
        val closed = s.copy(cashAvailable = false)
        assertFalse(closed.copy(cashInput = "1050").canPay)
        // Without an open shift, a cash entry is dropped and the field stays empty.
        assertEquals("", closed.applyAmountEntry(AmountField.Cash, "1050").cashInput)
        // Card alone still covers the selection.
        assertTrue(closed.applyAmountEntry(AmountField.Card, "1050").canPay)
    }

    @Test
    fun deferredPaymentNeedsCashOnlyNoPibAndAnOpenShift() {
        // 100 in cash exactly covers the single line.
        val s = state(line(100)).copy(cashInput = "100")
        assertTrue(s.canPayDeferred)
        // Any card share rules deferred payment out.
        assertFalse(s.copy(cashInput = "50", cardInput = "50").canPayDeferred)
        // A buyer PIB rules it out too.
        assertFalse(s.copy(buyerTaxId = "123456789").canPayDeferred)
        assertFalse(s.copy(cashAvailable = false).canPayDeferred)
    }

    @Test
    fun paidAndGiftLinesAreNotPaidAgainAndDiscountsStopOncePaymentStarted() {
        // The paid 950 and the gift 100 are not owed again, so only the 200 line is left to pay.
        val started = state(line(950, paid = true), line(100, gift = true), line(200))
        assertEquals(listOf(ItemCardState.Paid, ItemCardState.Gift, ItemCardState.Selectable), started.items.map { it.cardState })
        assertEquals(BigDecimal(200), started.leftToPay)
        // Once a line is paid, the order discount can't be opened any more.
        assertFalse(started.canOpenDiscount)
        assertTrue(state(line(200)).canOpenDiscount)
        // A closed order takes no discount.
        assertFalse(state(line(200), status = OrderStatus.Closed).canOpenDiscount)
        // A discount of 0 can't be applied, and neither can one while another is still being
        // applied.
        assertFalse(DiscountDialogUi(input = "0").canApply)
        assertTrue(DiscountDialogUi(input = "10").canApply)
        assertFalse(DiscountDialogUi(input = "10", applying = true).canApply)
    }

    @Test
    fun buyerPibTakesExactlyNineDigits() {
        var pib = PibDialogUi()
        // Eight digits are one short of a valid PIB.
        repeat(8) { pib = pib.applyKey(AmountKey.Digit, '1') }
        assertFalse(pib.canApply)
        // The ninth digit is taken; the tenth is ignored, so the input stays at nine.
        repeat(2) { pib = pib.applyKey(AmountKey.Digit, '2') }
        assertEquals("111111112", pib.input)
        assertTrue(pib.canApply)
        // A dot leaves the dialog state unchanged.
        assertEquals(pib, pib.applyKey(AmountKey.Dot, null))
        // Erasing one digit drops back to eight, which is invalid again.
        assertFalse(pib.applyKey(AmountKey.Backspace, null).canApply)
    }
}
