package com.pelvero.feature.payment

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.pelvero.core.network.generated.model.BillStatus
import com.pelvero.core.network.generated.model.OrderDiscountType
import com.pelvero.core.network.generated.model.OrderStatus
import com.pelvero.core.network.generated.model.PaymentProvider
import com.pelvero.feature.orders.R
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Payment and the printing of bills a platform settles, through the real app, the backend stand-in and the printer stand-in. */
class PaymentTest : AppTest() {
    private fun order() = backend.state.orders().single()
    private fun bills() = backend.state.orderBills(order().id).bills

    /** Signs in, opens the day and starts a takeaway order with [items] (no modifiers), then pays with the waiter PIN. */
    private fun openPayment(vararg items: String) {
        signIn()
        openDay()
        click(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
        waitText(text(com.pelvero.feature.dashboard.R.string.new_order_option_delivery))
        clickLast(text(com.pelvero.feature.dashboard.R.string.new_order_option_pickup))
        items.forEach { item ->
            waitText(item)
            compose.onAllNodes(hasText("+") and hasParent(hasAnyChild(hasText(item)))).onFirst().performClick()
            waitFor { compose.onAllNodesWithText(item).fetchSemanticsNodes().size > 1 }
        }
        click(text(R.string.order_pay))
        click(text(R.string.order_unfired_warning_continue))
        dialogKeys("1111")
        waitText(text(R.string.payment_left_to_pay))
    }

    private fun enterAmount(field: Int, digits: String) {
        click(text(field))
        dialogKeys(digits)
        clickLast(text(com.pelvero.core.ui.R.string.amount_keypad_apply))
    }

    @Test
    fun paysSelectedItemsInCashWithBuyerPibAndPrintsTheReceipt() {
        openPayment("Ćevapi", "Hleb")
        // What is left to pay; split by item — Hleb stays for later.
        waitExact("1 050")
        click("Hleb")
        waitExact("950")
        // The PIB applies only with 9 digits.
        click(text(R.string.payment_pib_enter))
        dialogKeys("12345678")
        waitExact("12345678")
        compose.onAllNodesWithText(text(R.string.payment_pib_apply)).onLast().assertIsNotEnabled()
        dialogKeys("9")
        waitExact("123456789")
        clickLast(text(R.string.payment_pib_apply))
        waitExact(compose.activity.getString(R.string.payment_pib_applied, "123456789"))
        // Cash handed over, with change.
        enterAmount(R.string.payment_cash, "1000")
        waitExact(text(R.string.payment_change))
        waitExact("50")
        // The order moves into billing and the bill is issued with the PIB.
        click(text(R.string.payment_pay))
        waitFor { bills().isNotEmpty() }
        val bill = bills().single()
        assertEquals(BillStatus.PAID, bill.status)
        assertEquals("123456789", bill.buyerTaxId)
        assertEquals(listOf("Ćevapi"), bill.items.map { it.snapshotName })
        assertEquals(PaymentProvider.CASH, bill.payments.single().provider)
        assertEquals(950.0, bill.payments.single().amount, 0.0)
        assertEquals(1000.0, bill.payments.single().tendered!!, 0.0)
        assertEquals(OrderStatus.BILLING, order().status)
        // The customer receipt reaches the printer.
        val receipt = jobs(1).single()
        assertTrue(receipt, receipt.contains("Ćevapi") && receipt.contains("950,00") && receipt.contains("10:123456789"))
        assertTrue(receipt, receipt.contains("КРАЈ ФИСКАЛНОГ РАЧУНА"))
        // Ćevapi shows as paid; Hleb is what is left, the PIB is cleared for the next bill.
        waitExact(text(R.string.payment_card_paid), desc = true)
        click("Hleb")
        waitExact("100")
        waitExact(text(R.string.payment_pib_enter))
    }

    @Test
    fun deferredPaymentIssuesAnUnsettledBill() {
        openPayment("Hleb")
        enterAmount(R.string.payment_cash, "100")
        // Offered for cash only, without PIB.
        click(text(R.string.payment_deferred))
        waitFor { bills().isNotEmpty() }
        assertEquals(BillStatus.ISSUED, bills().single().status)
        assertTrue(jobs(1).single().contains("100,00"))
    }

    @Test
    fun paymentRefusedByTheServerShowsWhyAndPrintsNothing() {
        openPayment("Hleb")
        enterAmount(R.string.payment_cash, "100")
        // The drawer's shift starts closing elsewhere: cash is refused.
        backend.state.run { beginClosingShift(Principal(seed.terminals[0], seed.employees[0])) }
        click(text(R.string.payment_pay))
        waitExact(text(R.string.order_error_no_open_cash_shift))
        assertTrue(bills().isEmpty() && printer.jobs.isEmpty())
        compose.onAllNodesWithText(text(R.string.payment_pay)).onLast().assertIsEnabled()
        // A snackbar still up when a test ends keeps the next test's app from ever getting idle.
        waitFor { compose.onAllNodesWithText(text(R.string.order_error_no_open_cash_shift)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun giftAndOrderDiscountChangeWhatIsPaid() {
        openPayment("Ćevapi", "Hleb")
        // Hleb becomes a gift, so 950 is left.
        compose.onAllNodes(hasContentDescription(text(R.string.payment_toggle_gift)) and hasParent(hasText("Hleb"))).onFirst().performClick()
        waitExact(text(R.string.payment_card_gift), desc = true)
        assertTrue(order().items.single { it.snapshotName == "Hleb" }.isComplimentary)
        waitExact("950")
        // 10 % off the order.
        compose.onAllNodes(hasContentDescription(text(R.string.payment_discount_open))).onFirst().performClick()
        clickLast(text(R.string.payment_discount_mode_percent))
        dialogKeys("10")
        clickLast(text(R.string.payment_discount_apply))
        waitFor { order().discounts.isNotEmpty() }
        assertEquals(OrderDiscountType.PERCENTAGE, order().discounts.single().type)
        waitExact("855")
        // The rows read the order before its discount and the discount's share of it.
        fun row(label: String, amount: String) = waitFor {
            compose.onAllNodes(hasText(amount) and hasParent(hasAnyChild(hasText(label)))).fetchSemanticsNodes().isNotEmpty()
        }
        row(text(R.string.order_payment_subtotal), "950")
        row(compose.activity.getString(R.string.split_discount_pct, 10), "-95")
        // The discount is removed again.
        compose.onAllNodes(hasContentDescription(text(R.string.payment_discount_open))).onFirst().performClick()
        clickLast(text(R.string.payment_discount_remove))
        waitFor { order().discounts.isEmpty() }
        waitExact("950")
    }

    @Test
    fun refundsAPaidBillBehindTheWaiterPin() {
        openPayment("Ćevapi", "Hleb")
        click("Hleb")
        enterAmount(R.string.payment_card, "950")
        click(text(R.string.payment_pay))
        jobs(1)
        // A wrong PIN is refused and stays until erased; the right one refunds and prints.
        click(text(R.string.payment_refund))
        waitExact(text(R.string.payment_refund_pin_title))
        dialogKeys("9999")
        waitExact(text(R.string.order_pin_error_incorrect))
        // The key right of "0" on the PIN keypad erases.
        val backspace = compose.onAllNodes(hasClickAction() and !hasText("0") and hasParent(hasAnyChild(hasText("0"))))
        repeat(4) { backspace.onLast().performClick(); compose.waitForIdle() }
        dialogKeys("1111")
        waitFor { bills().single().status == BillStatus.REFUNDED }
        val refund = jobs(2)[1]
        assertTrue(refund, refund.contains("РЕФУНДАЦИЈА") && refund.contains("-950,00"))
    }

    @Test
    fun settledPlatformOrderIsPrintedAutomatically() {
        signIn()
        openDay()
        val state = backend.state
        val id = state.injectPlatformOrder(listOf("CEV" to 1), displayNumber = "4711")
        state.accept(Principal(state.seed.terminals[0], state.seed.employees[0]), id)
        // The platform pays; the POS terminal hears order-settled and prints that bill.
        state.settlePlatformOrder(id)
        val job = jobs(1).single()
        assertTrue(job, job.contains("WOLT") && job.contains("W4711") && job.contains("950,00"))
    }
}
