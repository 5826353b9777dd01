/*
 * Drives the order screen through the running app: each test signs in, opens the day, acts on
 * Compose semantics nodes, then checks both the screen and the backend's recorded orders, items
 * and kitchen tickets. Buttons without unique text are found by geometry: clickNear takes the
 * matching node closest to an anchor node, in the anchor's own window. That is how the +, −, fire
 * and delete controls are reached through the row showing an item's name. showOrderScreen builds
 * OrderViewModel from the app's singletons for routes the app never navigates to. The assertions
 * rely on seed menu names and prices, such as Ćevapi at 950 RSD.
 */
package com.pelvero.feature.orders

import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import com.pelvero.core.data.repository.menu.MenuRepository
import com.pelvero.core.designsystem.theme.domain.PelveRoTheme
import com.pelvero.core.designsystem.theme.PosTheme
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.IssueBillRequest
import com.pelvero.core.network.generated.model.IssueBillRequestItemDto
import com.pelvero.core.network.generated.model.IssueBillRequestPaymentDto
import com.pelvero.core.network.generated.model.OrderItemStatus
import com.pelvero.core.network.generated.model.OrderStatus
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.testing.AppTest
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.pelvero.feature.dashboard.R as DR

/** The order screen's jobs and the menu refresh on day open, through the app against the stand-ins. */
class OrderScreenTest : AppTest() {
    /**
     * Read anew on each access, so helpers always see the backend's latest state.
     */
    private val state get() = backend.state
    /**
     * Takes the most recently created order. Every test here creates at most one.
     */
    private fun order() = state.orders().last()
    /**
     * single throws unless exactly one line has that name, so tests that add an item twice can't
     * use it.
     */
    private fun item(name: String) = order().items.single { it.snapshotName == name }
    /**
     * Formats a string resource with arguments through the activity's resources.
     */
    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    /** Signs in, opens the day and starts an order from the dashboard's choice: pickup, or dine-in at [table]. */
    private fun startOrder(table: String? = null, guests: String = "") {
        signIn()
        openDay()
        click(text(DR.string.dashboard_new_order))
        // The delivery option appearing shows the new-order choice dialog is open before an option
        // is clicked.
        waitText(text(DR.string.new_order_option_delivery))
        if (table == null) {
            clickLast(text(DR.string.new_order_option_pickup))
        } else {
            clickLast(text(DR.string.new_order_option_restaurant))
            type(text(DR.string.new_order_table_number), table)
            // An empty guest string leaves the guest field untouched.
            if (guests.isNotEmpty()) type(text(DR.string.new_order_guests), guests)
            click(text(DR.string.new_order_start))
        }
        // The order screen is open once it shows the first order number of the freshly opened day.
        waitText(str(R.string.order_number, "1"))
    }

    /** Waits for a dialog showing [text]; a dialog's window takes touches once it is laid out. */
    private fun inDialog(text: String): String {
        waitText(text)
        // A dialog can be on screen before it accepts touches, so the wait gives it time to be
        // laid out.
        idleFor(300)
        return text
    }

    /** Clicks the button [text] once the last changes have reached it (a sheet is valid only once its groups are; Start only once a type is chosen). */
    private fun clickWhenEnabled(text: String) {
        // Waits up to 10 s for an enabled node with this text. Clicking earlier could land on the
        // still-disabled button and do nothing.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click(text)
    }

    /** Enters [digits] on the PIN prompt titled [title]. */
    private fun pin(title: Int, digits: String) {
        inDialog(text(title))
        dialogKeys(digits)
    }

    /**
     * Follows parent links up to the root and returns its id. Nodes in the same dialog or screen
     * share that root, which is how nodes are told apart by window.
     */
    private fun SemanticsNode.window(): Int = parent?.window() ?: id
    private fun first(text: String) = waitText(text).fetchSemanticsNode()
    /**
     * With substring matching, labels carrying extra text around the name match too. The last
     * match in tree order is returned.
     */
    private fun last(text: String): SemanticsNode {
        waitText(text)
        return compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().last()
    }

    /** Clicks, in [anchor]'s window, the node [what] finds nearest to [anchor] (same row first) among those [where] allows. */
    private fun clickNear(anchor: SemanticsNode, what: SemanticsMatcher, where: (Rect, Rect) -> Boolean = { n, a -> n.left >= a.right && n.top >= a.top - 20 }) {
        val a = anchor.boundsInRoot
        val all = compose.onAllNodes(what)
        // Candidates from other windows are dropped first, so a menu card's + can't be picked
        // while a dialog is open.
        val index = all.fetchSemanticsNodes().withIndex()
            .filter { it.value.window() == anchor.window() && where(it.value.boundsInRoot, a) }
            .minBy { (it.value.boundsInRoot.center - a.center).let { d -> abs(d.y) * 4 + abs(d.x) } }.index
        // The click goes through the index into the live collection, not through the fetched node.
        all[index].performClick()
        idleFor(150) // lets a dialog's window take the touch and the screen show its effect before the next one
    }

    /** The add button of the menu card [name]. */
    private fun addFromMenu(name: String) = clickNear(first(name), hasText("+")) { n, a -> n.left > a.left && n.top > a.top }

    /** Opens the modifier sheet of the menu item [name]. */
    private fun openSheet(name: String) {
        addFromMenu(name)
        // The sheet counts as open once its Add to order button is shown.
        inDialog(text(R.string.order_add_to_order))
    }

    /** The + or − of the sheet row or ticket line showing [name]. */
    private fun step(name: String, glyph: String) = clickNear(last(name), hasText(glyph))

    /**
     * The fire toggle is matched by the label on its click action, since it has no text, and must
     * lie left of the line's name.
     */
    private fun toFire(name: String) = clickNear(
        last(name),
        SemanticsMatcher("to fire") { it.config.getOrNull(SemanticsActions.OnClick)?.label == text(R.string.order_to_fire) },
    ) { n, a -> n.right <= a.left }

    private fun deleteLine(name: String) =
        clickNear(last(name), hasContentDescription(text(R.string.order_delete_item))) { n, a -> n.left > a.left && n.top >= a.top - 20 }

    /** Adds a line through the app, waiting until the stand-in and the ticket have it. */
    private fun addLine(name: String) {
        // Counts the lines first, so the wait below ends only when the backend holds one more.
        val before = order().items.size
        addFromMenu(name)
        compose.waitUntil(10_000) { order().items.size > before }
        // The backend can have the line before the ticket draws it, so this gives the screen time
        // to catch up.
        idleFor(300)
    }

    /** Back to the dashboard and into the order again, from its card. */
    private fun reopenFromDashboard() {
        click(text(com.pelvero.R.string.workspace_breadcrumb_dashboard))
        waitText(text(DR.string.dashboard_new_order))
        // The dashboard's order cards may not be clickable right after the title appears.
        idleFor(1000)
        // The card is found by its label, built from the order's number.
        click(str(DR.string.dashboard_order_number, order().orderNumber))
        waitText(str(R.string.order_number, order().orderNumber))
    }

    /** The real order screen and view model for routes nothing in the app navigates to (type picker, platform orders). */
    private fun showOrderScreen(args: Map<String, Any?>): MutableList<String> {
        // Collects navigation callbacks: "back" for leaving, "pay <number>" for going to payment.
        val left = mutableListOf<String>()
        // The view model receives the app's own singletons, so it works against the same backend
        // state as the rest of the app. An empty argument map opens the type picker; an orderId
        // loads that order.
        val viewModel = OrderViewModel(
            appSingleton("bindOrderRepository\$data_releaseProvider"), appSingleton("bindMenuRepository\$data_releaseProvider"),
            appSingleton("bindBillRepository\$data_releaseProvider"), appSingleton("bindAuthRepository\$data_releaseProvider"),
            appSingleton("employeeSessionStoreProvider"), SavedStateHandle(args),
        )
        val callbacks = OrderContract.ScreenCallbacks({ left += "back" }, { _, number -> left += "pay $number" })
        // Replaces the activity's whole content with just this screen, on the UI thread.
        compose.runOnUiThread { compose.activity.setContent { PosTheme(pelveRoTheme = PelveRoTheme.Daylight) { OrderScreen(viewModel, callbacks) } } }
        return left
    }

    /**
     * The dashboard's table and guest choices must reach both the screen's subtitles and the
     * created order.
     */
    @Test
    fun createsTheOrderChosenOnTheDashboard() {
        startOrder(table = "5", guests = "3")
        waitText(str(R.string.order_type_dinein_table, 5))
        waitText(str(R.string.order_summary_subtitle_guests, 3))
        with(order()) {
            // Type, table, guests and status are compared together in one list.
            assertEquals(listOf(OrderType.DINE_MINUS_IN, 5, 3, OrderStatus.OPEN), listOf(type, tableNumber, numberOfGuests, status))
        }
    }

    /**
     * Choosing restaurant without a table number must not create an order.
     */
    @Test
    fun typePickerNeedsATableForRestaurant() {
        signIn()
        openDay()
        showOrderScreen(emptyMap())
        click(text(R.string.order_type_restaurant))
        click(text(R.string.order_start))
        idleFor(500)
        // After the wait, no order may exist: Start did nothing without a table.
        assertTrue("no order without a table", state.orders().isEmpty())
        type(text(R.string.order_table_number), "7")
        click(text(R.string.order_start))
        waitText(str(R.string.order_type_dinein_table, 7))
        assertEquals(7, order().tableNumber)
    }

    /**
     * A failed creation must leave a retry button that, once the cause is gone, creates the same
     * kind of order.
     */
    @Test
    fun retryAfterAFailedCreationFromThePickerCreatesTheOrder() {
        signIn()
        openDay()
        showOrderScreen(emptyMap())
        // A closing day takes no new orders, so the creation fails.
        state.beginClosingDay()
        click(text(R.string.order_type_pickup))
        clickWhenEnabled(text(R.string.order_start))
        // The error state with Retry shows the creation was refused.
        waitText(text(com.pelvero.core.ui.R.string.error_view_retry))
        state.cancelClosingDay()
        click(text(com.pelvero.core.ui.R.string.error_view_retry))
        waitText(str(R.string.order_number, "1"))
        assertEquals(OrderType.TAKEAWAY, order().type)
    }

    /**
     * The screen has to pick up lines added behind its back, both when it is opened again and when
     * the activity resumes.
     */
    @Test
    fun loadsAnExistingOrderAndRefreshesOnResume() {
        startOrder()
        val id = order().id
        val bread = state.seed.menu.categories.flatMap { it.items }.first { it.name == "Hleb" }
        // The line is added directly on the backend, not through the screen.
        state.addItem(id, AddOrderItemRequest(bread.id, bread.name, 1.0))
        reopenFromDashboard()
        waitText("Hleb")
        state.addItem(id, AddOrderItemRequest(bread.id, bread.name, 1.0))
        // Going through STARTED and back to RESUMED triggers the resume refresh without leaving
        // the screen.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // Three Hleb nodes are expected: the menu card plus the two ticket lines.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Hleb").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun firstFailedLoadShowsTheErrorWithRetry() {
        signIn()
        openDay()
        // A random id matches no order, so the very first load fails.
        showOrderScreen(mapOf("orderId" to UUID.randomUUID().toString()))
        waitText(text(R.string.order_error_order_not_found))
        waitText(text(com.pelvero.core.ui.R.string.error_view_retry))
    }

    /**
     * Choosing a category filters the menu; searching filters across it; choosing a category again
     * clears the search.
     */
    @Test
    fun browsesCategoriesAndSearchesTheMenu() {
        startOrder()
        waitText("Burger")
        click("Pića")
        waitText("Limunada")
        assertTrue(compose.onAllNodesWithText("Burger").fetchSemanticsNodes().isEmpty())
        type(text(R.string.order_search), "esp")
        waitText("Espresso")
        assertTrue(compose.onAllNodesWithText("Limunada").fetchSemanticsNodes().isEmpty())
        click("Glavna jela")
        waitText("Burger")
        assertTrue("choosing a category clears the search", compose.onAllNodesWithText("esp").fetchSemanticsNodes().isEmpty())
    }

    /**
     * An item without modifiers is added in one tap. An unpriced item is refused with a message
     * and adds no line.
     */
    @Test
    fun addsAnItemWithoutModifiers() {
        startOrder()
        addLine("Ćevapi")
        waitText("950 RSD")
        // The backend stores the quantity as a double, so 1.0 is compared.
        assertEquals(listOf(1.0, OrderItemStatus.ADDED), item("Ćevapi").let { listOf(it.quantity, it.status) })
        // An item without a price is refused by the server; the screen says why.
        addFromMenu("Dnevni specijal")
        waitText(text(R.string.order_error_item_not_priced))
        assertEquals(1, order().items.size)
        // Waits for the error to go away, so it doesn't stay on screen after the test ends.
        gone(text(R.string.order_error_item_not_priced))
    }

    /**
     * Goes through the whole sheet: required side, two of an extra, a default left out, and a
     * quantity of 2.
     */
    @Test
    fun addsAnItemThroughTheModifierSheet() {
        startOrder()
        openSheet("Burger")
        // Add stays disabled until the required side dish is chosen.
        waitText(text(R.string.order_add_to_order)).assertIsNotEnabled() // the side dish (min 1) is not chosen yet
        step("Pomfrit", "+")
        step("Sir", "+")
        step("Sir", "+")
        click("Luk")
        clickLast("+") // sheet quantity 2
        // The price label must read 1 130 RSD after these choices; thousands are separated by a
        // space.
        waitText("1 130 RSD")
        clickWhenEnabled(text(R.string.order_add_to_order))
        // Quantity 2 yields two separate lines, one per unit, each carrying the full set of
        // modifiers.
        waitFor { order().items.size == 2 }
        order().items.forEach { line ->
            assertEquals(listOf("Pomfrit" to 1.0, "Sir" to 2.0, "Without Luk" to 1.0), line.modifiers.map { it.snapshotName to it.quantity })
        }
        // The left-out default shows on the ticket with the "without" prefix.
        waitText(str(R.string.order_modifier_without_prefix, "Luk"))
    }

    /**
     * Editing an unfired line reopens the sheet with its choices, and Save changes replaces its
     * modifiers.
     */
    @Test
    fun changesTheModifiersOfAnUnfiredLine() {
        startOrder()
        openSheet("Burger")
        step("Pomfrit", "+")
        clickWhenEnabled(text(R.string.order_add_to_order))
        waitFor { order().items.size == 1 }
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(text(R.string.order_edit_item)).fetchSemanticsNodes().isNotEmpty() }
        // The first edit icon belongs to the only line.
        compose.onAllNodesWithContentDescription(text(R.string.order_edit_item))[0].performClick()
        inDialog(text(R.string.order_save_changes))
        step("Pomfrit", "−")
        step("Salata", "+")
        clickWhenEnabled(text(R.string.order_save_changes))
        // Only Salata may remain: Pomfrit has to be gone, not kept beside it.
        waitFor { order().items.singleOrNull()?.modifiers?.map { it.snapshotName } == listOf("Salata") }
        waitText(str(R.string.order_modifier_with_price, "Salata", "50"))
    }

    /**
     * Each tap goes through the debounced stepper; both the label and the backend must reach 3.
     */
    @Test
    fun changesALineQuantity() {
        startOrder()
        addLine("Ćevapi")
        step("Ćevapi", "+")
        step("Ćevapi", "+")
        waitText(str(R.string.order_line_quantity_name, 3, "Ćevapi"))
        waitFor { item("Ćevapi").quantity == 3.0 }
        // 3 × 950 = 2 850.
        waitText("2 850 RSD")
    }

    /**
     * An unfired line is deleted at once, without confirmation.
     */
    @Test
    fun removesAnUnfiredLine() {
        startOrder()
        addLine("Ćevapi")
        deleteLine("Ćevapi")
        waitFor { order().items.isEmpty() }
        waitText(text(R.string.order_no_items))
    }

    /**
     * A fired line asks for confirmation, and cancelling it also withdraws its kitchen ticket.
     */
    @Test
    fun cancelsAFiredLineAfterConfirmation() {
        startOrder()
        addLine("Ćevapi")
        click(text(R.string.order_fire_everything))
        waitFor { state.allTickets().size == 1 }
        // The fire-everything button disappears once nothing unfired is left.
        gone(text(R.string.order_fire_everything)) // the ticket shows the line fired
        deleteLine("Ćevapi")
        click(inDialog(text(R.string.order_cancel_item_confirm)))
        waitFor { item("Ćevapi").status == OrderItemStatus.VOIDED }
        // The ticket list is empty again after the cancel.
        assertTrue("the kitchen ticket is cancelled", state.allTickets().isEmpty())
    }

    /**
     * Tapping a fired line on the ticket marks it served.
     */
    @Test
    fun marksALineServed() {
        startOrder()
        addLine("Ćevapi")
        click(text(R.string.order_fire_everything))
        waitFor { item("Ćevapi").status == OrderItemStatus.SENT_TO_KITCHEN }
        gone(text(R.string.order_fire_everything))
        // The last clickable node with the name is expected to be the ticket line, not the menu
        // card.
        compose.onAllNodes(hasText("Ćevapi") and hasClickAction()).let { it[it.fetchSemanticsNodes().lastIndex] }.performClick()
        waitFor { item("Ćevapi").status == OrderItemStatus.SERVED }
    }

    /**
     * Firing with a selection sends only the selected lines; fire-everything then sends the rest
     * as a second ticket.
     */
    @Test
    fun firesTheSelectedLinesOrAll() {
        startOrder()
        addLine("Ćevapi")
        click("Pića")
        addLine("Limunada")
        toFire("Limunada")
        click(text(R.string.order_fire_selected))
        waitFor { item("Limunada").status == OrderItemStatus.SENT_TO_KITCHEN }
        assertEquals(OrderItemStatus.ADDED, item("Ćevapi").status)
        // Exactly one ticket exists, and it holds only Limunada.
        assertEquals(listOf(listOf("Limunada")), state.allTickets().map { t -> t.items.map { it.snapshotName } })
        // With nothing selected, everything left is fired.
        click(text(R.string.order_fire_everything))
        waitFor { item("Ćevapi").status == OrderItemStatus.SENT_TO_KITCHEN }
        assertEquals(2, state.allTickets().size)
    }

    /**
     * The guest dialog starts at the current count of 2, and each + adds one, giving 4.
     */
    @Test
    fun changesTheGuestCount() {
        startOrder(table = "4", guests = "2")
        click(str(R.string.order_summary_subtitle_guests, 2))
        inDialog(text(R.string.order_guests_done))
        clickLast("+")
        clickLast("+")
        click(text(R.string.order_guests_done))
        waitFor { order().numberOfGuests == 4 }
        waitText(str(R.string.order_summary_subtitle_guests, 4))
    }

    /**
     * Paying with unfired lines first warns, can fire them, and then asks for a PIN before payment
     * opens.
     */
    @Test
    fun goesToPaymentBehindTheUnfiredWarningAndThePin() {
        startOrder()
        addLine("Ćevapi")
        click(text(R.string.order_pay))
        click(inDialog(text(R.string.order_unfired_warning_fire_and_continue)))
        waitFor { item("Ćevapi").status == OrderItemStatus.SENT_TO_KITCHEN }
        pin(R.string.order_payment_title, "9999")
        // A wrong PIN keeps the prompt open with an error, so the right PIN can be entered next.
        waitText(text(R.string.order_pin_error_incorrect))
        pin(R.string.order_payment_title, "1111")
        waitText(text(R.string.payment_left_to_pay))
    }

    /**
     * Voiding the whole order needs the PIN, then returns to an empty dashboard.
     */
    @Test
    fun voidsTheOrderBehindThePin() {
        startOrder()
        addLine("Ćevapi")
        compose.onAllNodesWithContentDescription(text(R.string.order_delete_order))[0].performClick()
        pin(R.string.order_delete_order, "1111")
        waitText(text(DR.string.dashboard_empty_title))
        assertEquals(OrderStatus.VOIDED, order().status)
    }

    /**
     * An order moved to billing from outside can be reopened, which brings back firing.
     */
    @Test
    fun reopensAnOrderInBilling() {
        startOrder()
        addLine("Ćevapi")
        state.beginBilling(manager, order().id)
        reopenFromDashboard()
        click(text(R.string.order_reopen))
        waitFor { order().status == OrderStatus.OPEN }
        waitText(text(R.string.order_fire_everything))
    }

    /**
     * A fully paid order can't be voided, but it can be closed.
     */
    @Test
    fun closesAFullyPaidOrder() {
        startOrder()
        addLine("Ćevapi")
        val o = order()
        state.beginBilling(manager, o.id)
        // Pays the single 950 line in full with the seed's second payment method, so nothing is
        // left owing.
        state.issueBill(
            manager, o.id,
            IssueBillRequest(listOf(IssueBillRequestPaymentDto(state.seed.paymentMethods[1].id, 950.0)), listOf(IssueBillRequestItemDto(o.items[0].id, 1.0))),
        )
        reopenFromDashboard()
        // A paid order can't be voided.
        compose.onAllNodesWithContentDescription(text(R.string.order_delete_order))[0].performClick()
        pin(R.string.order_delete_order, "1111")
        waitText(text(R.string.order_error_cannot_void_active_bills))
        // Waits for the error to clear before clicking Close.
        gone(text(R.string.order_error_cannot_void_active_bills))
        click(text(R.string.order_close))
        waitText(text(DR.string.dashboard_empty_title))
        assertEquals(OrderStatus.CLOSED, order().status)
    }

    /**
     * A platform order accepted by a manager opens read-only: no adding, no deleting, no payment.
     */
    @Test
    fun platformOrdersAreReadOnly() {
        signIn()
        openDay()
        val id = backend.injectPlatformOrder(listOf("CEV" to 1), "W-7", pickup = true)
        state.accept(manager, id)
        showOrderScreen(mapOf("orderId" to id.toString()))
        waitText(text(R.string.order_wolt_managed))
        addFromMenu("Hleb")
        idleFor(500)
        // The tap on Hleb's + must not add a line.
        assertEquals(1, order().items.size)
        assertTrue(compose.onAllNodesWithContentDescription(text(R.string.order_delete_order)).fetchSemanticsNodes().isEmpty())
        assertTrue(compose.onAllNodesWithContentDescription(text(R.string.order_delete_item)).fetchSemanticsNodes().isEmpty())
        waitText(text(R.string.order_pay)).assertIsNotEnabled()
    }

    /**
     * The menu cache is empty after sign-in and filled once the day opens.
     */
    @Test
    fun menuIsRefreshedWhenTheDayOpens() {
        signIn()
        val menu = appSingleton<MenuRepository>("bindMenuRepository\$data_releaseProvider")
        // observeMenu().first() takes one snapshot of the cached menu.
        assertTrue(runBlocking { menu.observeMenu().first() }.isEmpty())
        openDay()
        waitFor { runBlocking { menu.observeMenu().first() }.any { c -> c.items.any { it.name == "Burger" } } }
    }
}
