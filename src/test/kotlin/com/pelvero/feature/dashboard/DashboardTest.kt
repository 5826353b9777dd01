/*
 * Drives the dashboard through the running app while the test writes backend state directly,
 * acting as another terminal's waiter. Orders made that way reach the board only through realtime
 * events or reloads, so the tests wait for text to appear instead of asserting at once. The tests
 * cover the board's filter and sort, updates from elsewhere and on resume, the error stage after
 * failed loads, and the new-order dialog. They also cover the pending platform order dialog with
 * its accept, fire and decline actions, checking each result on screen and in backend state.
 */
package com.pelvero.feature.dashboard

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.CloseAsComplimentaryRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.OrderItemStatus
import com.pelvero.core.network.generated.model.OrderStatus
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The dashboard's jobs through the app against the backend stand-in. */
class DashboardTest : AppTest() {
    /** A waiter working on another terminal: the orders it opens reach this one only through the backend. */
    private val elsewhere get() = Principal(backend.state.seed.terminals[0], backend.state.seed.employees[1])

    /**
     * Creates the order straight in backend state and returns its id. The 5 ms pause keeps the
     * creation times of successive orders apart, so the board's time sort has a strict order to
     * show.
     */
    private fun orderElsewhere(type: OrderType, table: Int? = null): UUID =
        backend.state.createOrder(elsewhere, CreateOrderRequest(type, table)).also { Thread.sleep(5) }

    /**
     * Injects a pending platform order with two lines, quantities 2 and 1, under the given number,
     * and returns its id for order(id).
     */
    private fun platformOrder(number: String = "W-42") = backend.injectPlatformOrder(listOf("CEV" to 2, "LIM" to 1), number)

    private fun order(id: UUID) = backend.state.getOrder(id)

    /**
     * Only nodes inside a dialog match, so a text that the board behind the dialog also shows is
     * not picked up.
     */
    private fun inDialog(text: String) = compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog()))

    /**
     * Waits up to 10 s for the text to appear in the dialog, clicks the first match, then lets
     * Compose settle so the next step sees the result.
     */
    private fun clickInDialog(text: String) {
        compose.waitUntil(10_000) { inDialog(text).fetchSemanticsNodes().isNotEmpty() }
        inDialog(text)[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Uses a substring match, so a longer text that contains this one still counts as shown.
     */
    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

    /**
     * The tests read left edges as the board's order: a card with a smaller left edge comes
     * earlier.
     */
    private fun left(text: String) = waitText(text).fetchSemanticsNode().boundsInRoot.left

    /**
     * Moving the resumed activity back to STARTED pauses it, and moving it to RESUMED resumes it
     * again, giving the app the same resume it gets when returning to the foreground.
     */
    private fun resume() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /**
     * Opens the pending platform order's dialog from its card and waits for one of its lines, so
     * the dialog has finished loading before any action.
     */
    private fun openPending() {
        click(text(R.string.dashboard_type_wolt))
        waitText("Limunada")
    }

    @Test
    fun boardShowsOpenOrdersFilteredAndSorted() {
        signIn(); openDay()
        orderElsewhere(OrderType.DINE_MINUS_IN, 4)
        orderElsewhere(OrderType.TAKEAWAY)
        // Order #3 is accepted elsewhere and must stay hidden, while the still-pending platform
        // order becomes #4.
        backend.state.accept(elsewhere, platformOrder("W-41"))
        platformOrder()
        waitText("#4")
        // The default sort is newest first.
        assertTrue("newest first", left("#4") < left("#1"))
        assertTrue("accepted platform order hidden", !shown("#3"))

        // The time-created sort switches to oldest first. The reorder happens asynchronously, so
        // the check waits for it.
        click(text(R.string.dashboard_sort_time_created))
        compose.waitUntil(10_000) { left("#1") < left("#4") }

        // Under Pickup, both the dine-in #1 and the pending platform order #4 drop out, leaving
        // takeaway #2.
        click(text(R.string.dashboard_filter_pickup))
        waitGone("#1")
        assertTrue(shown("#2") && !shown("#4"))

        click(text(R.string.dashboard_filter_restaurant))
        waitGone("#2")
        assertTrue(shown("#1"))
    }

    @Test
    fun boardFollowsOrdersChangedElsewhereAndRefreshesOnResume() {
        signIn(); openDay()
        val id = orderElsewhere(OrderType.TAKEAWAY)
        waitText("#1")
        val manager = backend.state.seed.employees[0].id
        // Closing the order as complimentary, with the first seeded employee approving, ends it,
        // and the realtime event empties the board.
        backend.state.closeAsComplimentary(elsewhere, id, CloseAsComplimentaryRequest(manager, "Staff meal"))
        waitText(text(R.string.dashboard_empty_title))

        // A change whose event never arrives shows on the next resume.
        backend.state.hubListeners.clear()
        orderElsewhere(OrderType.DINE_MINUS_IN, 9)
        // Half a second passes with no event delivered, showing that the board did not reload on
        // its own.
        idleFor(500)
        assertTrue(!shown("Table 9"))
        resume()
        waitText("Table 9")
    }

    @Test
    fun aFailedLoadShowsTheErrorStageOnlyWhenNoOrdersAreShown() {
        signIn(); openDay()
        // With the backend down, the resume reload fails while no order is shown, so the full
        // error stage replaces the board and the New order button is hidden.
        backend.stop()
        resume()
        waitText(text(R.string.dashboard_error_network))
        assertTrue(!shown(text(R.string.dashboard_new_order)))
        backend.start(StandIns.backendPort)
        // Once the backend is back, the app's reload replaces the error stage with the empty
        // board.
        waitText(text(R.string.dashboard_empty_title))

        orderElsewhere(OrderType.DINE_MINUS_IN, 4)
        waitText("Table 4")
        backend.stop()
        // This time an order is already on screen, so after the failed reload, Table 4 stays
        // visible alongside the error.
        resume()
        waitText(text(R.string.dashboard_error_network))
        assertTrue(shown("Table 4"))
        // Back online, the reconnect's reload clears the error.
        backend.start(StandIns.backendPort)
        waitGone(text(R.string.dashboard_error_network))
    }

    @Test
    fun takeawayOrderReadyForPickupIsFlagged() {
        signIn(); openDay()
        val id = orderElsewhere(OrderType.TAKEAWAY)
        val lemonade = backend.state.seed.menu.categories[1].items[0]
        backend.state.addItem(id, AddOrderItemRequest(lemonade.id, lemonade.name, 1.0))
        // Firing sends the item to the kitchen as the single ticket read below, yet the pickup
        // flag is still absent at this point.
        backend.state.fire(id, null)
        waitText("#1")
        assertTrue(!shown(text(R.string.dashboard_status_ready_for_pickup)))

        val ticket = backend.state.allTickets().single()
        // The flag appears only after the ticket goes through start, item completion and ready, in
        // the order the kitchen would do them.
        backend.state.startPreparing(ticket.id)
        backend.state.completeItem(ticket.id, ticket.items[0].id)
        backend.state.markReady(ticket.id)
        waitText(text(R.string.dashboard_status_ready_for_pickup))
    }

    @Test
    fun dineInOrderNeedsATableAndOpensTheOrderScreen() {
        signIn(); openDay()
        click(text(R.string.dashboard_new_order))
        clickInDialog(text(R.string.new_order_option_restaurant))
        // Start stays disabled until a table number is typed.
        inDialog(text(R.string.new_order_start)).onFirst().assertIsNotEnabled()
        type(text(R.string.new_order_table_number), "7")
        type(text(R.string.new_order_guests), "3")
        clickInDialog(text(R.string.new_order_start))

        // The order screen opens, and the backend holds exactly one order with the typed table and
        // guest count.
        waitExact("Order #1")
        val created = backend.state.orders().single()
        assertEquals(OrderType.DINE_MINUS_IN, created.type)
        assertEquals(7, created.tableNumber)
        assertEquals(3, created.numberOfGuests)
    }

    @Test
    fun takeawayOrderOpensTheOrderScreen() {
        signIn(); openDay()
        click(text(R.string.dashboard_new_order))
        clickInDialog(text(R.string.new_order_option_pickup))

        waitExact("Order #1")
        val created = backend.state.orders().single()
        assertEquals(OrderType.TAKEAWAY, created.type)
        // A pickup order is created without a table.
        assertNull(created.tableNumber)
    }

    @Test
    fun deliveryOrderIsUnavailable() {
        signIn(); openDay()
        click(text(R.string.dashboard_new_order))
        clickInDialog(text(R.string.new_order_option_delivery))
        waitText(text(R.string.new_order_delivery_unavailable))
        // Choosing delivery creates nothing in the backend and only shows a message.
        assertTrue(backend.state.orders().isEmpty())
        // A test must not end with a snackbar up: its timer outlives the activity and stalls the next test's start.
        compose.mainClock.advanceTimeBy(5_000)
        waitGone(text(R.string.new_order_delivery_unavailable))
    }

    @Test
    fun tappingAnOrderOpensIt() {
        signIn(); openDay()
        orderElsewhere(OrderType.DINE_MINUS_IN, 4)
        click("Table 4")
        waitExact("Order #1")
        // Opening an existing order does not create a second one.
        assertEquals(1, backend.state.orders().size)
    }

    @Test
    fun pendingPlatformOrderShowsItsLinesAfterAFailedLoad() {
        signIn(); openDay()
        val id = platformOrder()
        waitText(text(R.string.dashboard_type_wolt))
        // With the backend down, tapping the card still opens the dialog, which shows the load
        // error inside it.
        backend.stop()
        click(text(R.string.dashboard_type_wolt))
        compose.waitUntil(10_000) { inDialog(text(R.string.dashboard_error_network)).fetchSemanticsNodes().isNotEmpty() }

        backend.start(StandIns.backendPort)
        // Retry reloads the lines. Only viewing the order leaves it PENDING.
        clickInDialog(text(R.string.wolt_pending_retry))
        waitText("Limunada")
        waitText("Ćevapi")
        assertEquals(OrderStatus.PENDING, order(id).status)
    }

    @Test
    fun acceptAndFireAllSendsThePlatformOrderToTheKitchen() {
        signIn(); openDay()
        val id = platformOrder()
        openPending()
        // Accept and fire all opens the order and sends every item to the kitchen, producing at
        // least one ticket.
        clickInDialog(text(R.string.wolt_accept_fire_all))
        waitGone(text(R.string.dashboard_type_wolt))
        assertEquals(OrderStatus.OPEN, order(id).status)
        assertTrue(order(id).items.all { it.status == OrderItemStatus.SENT_TO_KITCHEN })
        assertTrue(backend.state.allTickets().isNotEmpty())

        // Nothing left to fire (Order.NoItemsToFire) is no failure: the accept stands, no error shows.
        val fired = platformOrder("W-43")
        backend.state.fire(fired, null)
        openPending()
        clickInDialog(text(R.string.wolt_accept_fire_all))
        waitGone(text(R.string.dashboard_type_wolt))
        // Idles for a second so that a late error would have time to appear before the check.
        idleFor(1000)
        assertEquals(OrderStatus.OPEN, order(fired).status)
        assertTrue(!shown("Nothing to send"))
    }

    @Test
    fun acceptWithoutFiringLeavesTheItemsUnsent() {
        signIn(); openDay()
        val id = platformOrder()
        openPending()
        clickInDialog(text(R.string.wolt_accept_dont_fire))
        waitGone(text(R.string.dashboard_type_wolt))
        assertEquals(OrderStatus.OPEN, order(id).status)
        // Accepting without firing opens the order but leaves every item ADDED and creates no
        // ticket.
        assertTrue(order(id).items.all { it.status == OrderItemStatus.ADDED })
        assertTrue(backend.state.allTickets().isEmpty())

        // Accepted on another terminal meanwhile: the backend's refusal shows in the dialog.
        val taken = platformOrder("W-43")
        openPending()
        backend.state.accept(elsewhere, taken)
        clickInDialog(text(R.string.wolt_accept_dont_fire))
        // The refusal is matched by its opening words. The lines still being shown means the
        // dialog stayed open.
        waitText("Not allowed while the order is")
        waitText("Limunada")
    }

    @Test
    fun declineVoidsThePlatformOrder() {
        signIn(); openDay()
        val id = platformOrder()
        openPending()
        clickInDialog(text(R.string.wolt_decline))
        waitGone(text(R.string.dashboard_type_wolt))
        // Declining voids the order without recording a void reason.
        assertEquals(OrderStatus.VOIDED, order(id).status)
        assertNull(order(id).voidReason)
    }
}
