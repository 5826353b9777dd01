/*
 * Exercises order history through the app against the test backend and the test printer.
 * closedOrder writes fully billed, closed orders straight into backend state. openHistory then
 * signs in and reaches the screen through the drawer. Each test works through filters, bill
 * details, reprint or refund, and checks backend state and printed jobs.
 */
package com.pelvero.feature.orderhistory

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.pelvero.core.datastore.printer.PrinterSettingsStore
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.BillStatus
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.IssueBillRequest
import com.pelvero.core.network.generated.model.IssueBillRequestItemDto
import com.pelvero.core.network.generated.model.IssueBillRequestPaymentDto
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.net.ServerSocket
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** Order history through the real app, the backend stand-in and the printer stand-in. */
class OrderHistoryTest : AppTest() {
    /**
     * The second seeded employee on the first terminal, acting as the waiter who billed and closed
     * the orders.
     */
    private val waiter get() = backend.state.let { Principal(it.seed.terminals[0], it.seed.employees[1]) }

    /** A closed order of one [code] item, billed by card or in cash (200 handed over) — as another waiter would have done. */
    private fun closedOrder(type: OrderType, table: Int?, code: String, card: Boolean, pib: String? = null): UUID {
        val s = backend.state
        // The code must match exactly one menu item, or single() throws.
        val item = s.seed.menu.categories.flatMap { it.items }.single { it.code == code }
        // Orders with a table get 2 guests, and orders without a table get a null guest count.
        val id = s.createOrder(waiter, CreateOrderRequest(type, table, null, table?.let { 2 }))
        s.addItem(id, AddOrderItemRequest(item.id, item.name, 1.0))
        // The order enters billing before the bill is issued, and is closed only after the bill is
        // issued.
        s.beginBilling(waiter, id)
        val line = s.getOrder(id).items.single()
        // Card uses the second seeded payment method and pays exactly the line total. Cash uses
        // the first method with 200 handed over.
        val payment = IssueBillRequestPaymentDto(s.seed.paymentMethods[if (card) 1 else 0].id, line.totalPrice, if (card) null else 200.0)
        // Bills the single line at quantity 1, with the buyer's PIB when one is given.
        s.issueBill(waiter, id, IssueBillRequest(listOf(payment), listOf(IssueBillRequestItemDto(line.id, 1.0)), buyerTaxId = pib))
        s.closeOrder(waiter, id)
        return id
    }

    private fun bill(order: UUID) = backend.state.orderBills(order).bills.single()

    /** Signs in, opens the day, closes a takeaway (#1, card, with PIB) and a dine-in order (#2, cash), opens Order history. */
    private fun openHistory(): Pair<UUID, UUID> {
        signIn()
        openDay()
        val orders = closedOrder(OrderType.TAKEAWAY, null, "CEV", card = true, pib = "987654321") to
            closedOrder(OrderType.DINE_MINUS_IN, 5, "HLEB", card = false)
        // Opens the workspace drawer through its menu button.
        compose.onAllNodes(hasContentDescription(text(com.pelvero.core.ui.R.string.workspace_menu))).onFirst().performClick()
        // The drawer still slides in: its item takes the click action wherever it is.
        waitText(text(com.pelvero.core.ui.R.string.nav_order_history)).performSemanticsAction(SemanticsActions.OnClick)
        return orders
    }

    /**
     * The text must be on exactly one node, so a duplicated label fails the check.
     */
    private fun left(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().single().boundsInRoot.left

    @Test
    fun browsesClosedOrdersByFilterAndSort() {
        openHistory()
        waitFor { shown("Order #1") && shown("Order #2") }
        // Order #2 was closed later, so under the default newest-first sort it sits left of #1.
        assertTrue("newest first", left("Order #2") < left("Order #1"))
        click(text(R.string.order_history_filter_pickup))
        waitFor { shown("Order #1") && !shown("Order #2") }
        click(text(R.string.order_history_filter_restaurant))
        waitFor { !shown("Order #1") && shown("Order #2") && shown("Table 5") }
        // No platform orders exist, so that filter shows the empty state.
        click(text(R.string.order_history_filter_wolt))
        waitExact(text(R.string.order_history_empty_title))
        click(text(R.string.order_history_filter_all))
        waitFor { shown("Order #1") && shown("Order #2") }
        click(text(R.string.order_history_sort_time_created))
        // The time-created sort switches to oldest first.
        waitFor { shown("Order #1") && shown("Order #2") && left("Order #1") < left("Order #2") }
    }

    @Test
    fun showsTheBillsOfAnOrderAndReprintsTheFiscalReceipt() {
        val (takeaway, _) = openHistory()
        click("Order #1")
        // Items, taxes, payments, buyer PIB and the fiscal reference of the bill.
        waitExact(compose.activity.getString(R.string.order_history_bill_number, 1))
        // 158,33 RSD is the 20% tax contained in the 950 RSD total: 950 × 20 / 120.
        listOf("Ćevapi", "Tax 20%", "158,33 RSD", text(R.string.order_history_payment_card), "950 RSD", "987654321")
            .forEach { assertTrue(it, shown(it)) }
        assertTrue(shown(compose.activity.getString(R.string.order_history_fiscal_reference, bill(takeaway).fiscalReference)))
        // Reprint, no PIN; an unreachable printer shows as an error.
        val printerSettings = appSingleton<PrinterSettingsStore>("printerSettingsStoreProvider")
        // Binds a free port and closes it at once, leaving a port where nothing listens.
        val deadPort = ServerSocket(0).use { it.localPort }
        runBlocking { printerSettings.set("127.0.0.1", deadPort) }
        // Waits until the store's settings reflect the new port, so the reprint reads it.
        waitFor { printerSettings.settings.value.port == deadPort }
        click(text(R.string.order_history_reprint))
        waitExact(text(R.string.order_history_error_print_failed))
        runBlocking { printerSettings.set("127.0.0.1", StandIns.printerPort) }
        waitFor { printerSettings.settings.value.port == StandIns.printerPort }
        click(text(R.string.order_history_reprint))
        // Only the second reprint reaches the printer. The receipt carries the item, the 950,00
        // total and the buyer's PIB.
        val receipt = jobs(1).single()
        assertTrue(receipt, receipt.contains("Ćevapi") && receipt.contains("950,00") && receipt.contains("10:987654321"))
    }

    @Test
    fun refundsABillBehindTheWaiterPinAndShowsARefusedRefund() {
        val (takeaway, dineIn) = openHistory()
        click("Order #1")
        // Refund behind the waiter PIN, refund receipt printed, bill and order marked refunded.
        click(text(R.string.order_history_refund))
        waitExact(text(R.string.order_history_pin_title))
        dialogKeys("1111")
        waitFor { bill(takeaway).status == BillStatus.REFUNDED }
        val refund = jobs(1).single()
        // The refund receipt prints the total negated, as -950,00.
        assertTrue(refund, refund.contains("РЕФУНДАЦИЈА") && refund.contains("-950,00"))
        waitExact(text(R.string.order_history_bill_refunded))
        compose.onAllNodes(hasContentDescription(text(R.string.order_history_modal_close))).onFirst().performClick()
        // After the detail closes, the list shows the order as refunded.
        waitExact(text(R.string.order_history_status_refunded))
        // The other order's bill is refunded elsewhere while its detail is open: the server refuses.
        click("Order #2")
        waitExact(text(R.string.order_history_refund))
        // The refund is written directly into backend state after the detail opened, so the screen
        // still offers Refund.
        backend.state.refund(waiter, bill(dineIn).id)
        click(text(R.string.order_history_refund))
        dialogKeys("1111")
        // The server refuses because the bill is no longer paid, and no second receipt is printed.
        waitExact(text(R.string.order_history_error_bill_not_paid))
        assertTrue(jobs(1).size == 1)
    }
}
