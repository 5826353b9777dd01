/*
 * Checks the order screen's state rules directly, without drawing anything: modifier group limits
 * and the sheet's price, the quantity stepper's debounce, the modifier sheet adding one unit per
 * call, which lines can be fired, and which footer action is shown. Small builders make modifiers,
 * groups, ticket lines and orders with random ids, so each test sets only the fields it checks.
 * For the controller test, a reflective proxy implements OrderRepository, logs each call's method
 * name and third argument, and answers Success, so the test can count what would reach the server.
 */
package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.menu.MenuModifierGroup
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemModifierSelection
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.order.SelectedModifier
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.UUID
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the order screen's jobs rest on: modifier groups, quantities, the fire selection, closing. Run in
 * Robolectric's sandbox: on the plain JVM, coroutines probe android.os.Build (on the class path) and break it for
 * the Robolectric tests that follow in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    /**
     * The price is parsed from the string into a BigDecimal. `default` marks a modifier that
     * starts chosen. The onion is the only one built that way, and toggling it later shows up as
     * an excluded selection.
     */
    private fun modifier(name: String, price: String = "0", default: Boolean = false) =
        MenuModifier(UUID.randomUUID(), name, default, BigDecimal(price), null, BigDecimal.TEN, null)
    /**
     * Min and max bound the total units chosen across the whole group, not the number of distinct
     * modifiers. In the extras group, two cheese already fill a max of 2.
     */
    private fun group(min: Int, max: Int, vararg modifiers: MenuModifier) = MenuModifierGroup(UUID.randomUUID(), "g", min, max, modifiers.toList())
    /**
     * Every line costs 100, whatever its quantity, so only status, paid and gift change what the
     * footer rule sees.
     */
    private fun line(status: OrderItemStatus, quantity: Int = 1, paid: Boolean = false, gift: Boolean = false) =
        OrderItemLine(UUID.randomUUID(), UUID.randomUUID(), "x", quantity, emptyList(), lineTotal = BigDecimal("100"), status = status, isComplimentary = gift, isPaid = paid)
    /**
     * A takeaway order in RSD, Open unless a status is given. Its total of 100 is fixed and not
     * summed from the lines.
     */
    private fun order(vararg lines: OrderItemLine, status: OrderStatus = OrderStatus.Open) =
        OrderDetail(UUID.randomUUID(), "1", Instant.fromEpochSeconds(0), OrderType.Takeaway, null, null, lines.toList(), BigDecimal("100"), "RSD", status)

    private val fries = modifier("Pomfrit")
    private val salad = modifier("Salata", "50")
    private val cheese = modifier("Sir", "120")
    private val bacon = modifier("Slanina", "150")
    private val onion = modifier("Luk", default = true)
    /**
     * Required single choice: exactly one unit must be picked before the sheet is valid.
     */
    private val side = group(1, 1, fries, salad)
    /**
     * Optional, up to two units in total across cheese and bacon.
     */
    private val extras = group(0, 2, cheese, bacon)
    /**
     * Optional, holding only the default-on onion, so the choice here is whether to leave it out.
     */
    private val ingredients = group(0, 1, onion)
    /**
     * The base price of 890 is the starting point for unitPriceWithModifiers below.
     */
    private val burger = MenuItem(UUID.randomUUID(), "Burger", BigDecimal("890"), "RSD", listOf(side, extras, ingredients))

    /**
     * Walks one sheet through every group rule in turn; each step builds on the state the previous
     * step left.
     */
    @Test
    fun modifierGroupsKeepTheirMinimumAndMaximum() {
        // The side group needs one unit and none is chosen by default, so the fresh sheet starts
        // invalid.
        var state = OrderContract.UiState(modifierSheet = defaultModifierSheet(burger))
        assertFalse("a required group starts unchosen", state.modifierSheet!!.isValid)
        // With max 1, choosing salad after fries replaces fries instead of being refused.
        state = state.toggleModifier(side.id, fries.id).toggleModifier(side.id, salad.id)
        assertEquals("a single-choice group swaps its choice", mapOf(salad.id to 1), state.modifierSheet!!.groups[0].selections)
        // Cheese at 2 fills the extras maximum, so bacon at 1 would make 3 and the state stays
        // unchanged.
        state = state.changeModifierQty(extras.id, cheese.id, 2).changeModifierQty(extras.id, bacon.id, 1)
        assertEquals("a step past the group's maximum is ignored", mapOf(cheese.id to 2), state.modifierSheet!!.groups[1].selections)
        // Toggling a default-on modifier turns it off. selectedModifiers then reports it as
        // excluded with quantity 1, not as dropped.
        state = state.toggleModifier(ingredients.id, onion.id)
        val sheet = state.modifierSheet!!
        assertTrue(sheet.isValid)
        // The list follows group order: side, then extras, then ingredients.
        assertEquals(
            listOf(SelectedModifier(salad, 1), SelectedModifier(cheese, 2), SelectedModifier(onion, 1, excluded = true)),
            sheet.selectedModifiers(),
        )
        // 890 + 50 for salad + 2 × 120 for cheese = 1180. The onion costs 0, so excluding it
        // changes nothing.
        assertEquals(BigDecimal("1180"), sheet.unitPriceWithModifiers)
        // Setting a quantity to 0 removes the entry entirely, leaving an empty map rather than a
        // zero count.
        assertEquals(emptyMap<UUID, Int>(), state.changeModifierQty(extras.id, cheese.id, 0).modifierSheet!!.groups[1].selections)
        // Editing the line brings back the choices it was added with.
        val added = line(OrderItemStatus.Added).copy(
            catalogItemId = burger.id,
            modifierSelections = listOf(salad to 1, cheese to 2, onion to 1).map { (m, q) -> OrderItemModifierSelection(m.id, q) },
        )
        // The stored selections, including the onion at 1, have to map back to exactly the groups
        // built by hand above, excluded onion included.
        assertEquals(sheet.groups, editModifierSheet(burger, added).groups)
    }

    /**
     * runBlocking runs the controllers' coroutines in this scope, and the delays are real waits.
     */
    @Test
    fun quantitiesStayAtLeastOneAndAreSentOnce() = runBlocking {
        val calls = mutableListOf<String>()
        // Any repository method goes through this handler. Reading args[2] needs at least three
        // arguments, which both methods called here have.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrderRepository::class.java)) { _, method, args ->
            calls += method.name + " " + args[2] // the quantity, for both calls used here
            MutationOutcome.Success
        } as OrderRepository
        val ticketLine = line(OrderItemStatus.Added)
        val state = MutableStateFlow(OrderContract.UiState(orderId = UUID.randomUUID().toString(), order = order(ticketLine)))
        // The stepper reads the line's current quantity from the shared state flow. The two
        // trailing callbacks are not checked here.
        val stepper = QuantityStepperController(this, state, repository, {}, {})
        // The line is at quantity 1, so stepping down would reach 0. The empty call list after the
        // wait shows nothing is sent.
        stepper.change(ticketLine.id, -1)
        delay(500)
        assertEquals(emptyList<String>(), calls)
        // Two steps up, 1 → 2 → 3, within the debounce window, must coalesce into one call
        // carrying the final 3.
        stepper.change(ticketLine.id, +1)
        stepper.change(ticketLine.id, +1)
        // 500 ms is assumed to exceed the stepper's debounce.
        delay(500) // past the debounce
        assertEquals("a burst of steps is sent once", listOf("changeItemQuantity 3"), calls)

        calls.clear()
        // The order id is parsed from the state each time the controller asks for it. The last
        // callback is ignored.
        val sheet = ModifierSheetController(this, state, repository, { state.value.orderId.toUuidOrNull() }, { _, _ -> })
        // Only the optional extras group is kept, so the sheet is valid at once and confirm can go
        // through.
        sheet.onItemTapped(burger.copy(modifierGroups = listOf(extras)))
        // A quantity below 1 is clamped to 1 rather than rejected.
        sheet.setSheetQuantity(0)
        assertEquals(1, state.value.modifierSheet!!.quantity)
        sheet.setSheetQuantity(2)
        // A sheet quantity of 2 becomes two separate addItem calls, each for one unit, rather than
        // one call for 2.
        sheet.confirm()
        // Gives the launched add requests a turn to run before the log is checked.
        yield()
        assertEquals("one unit per call", listOf("addItem 1", "addItem 1"), calls)
    }

    /**
     * fireSelection drops selected ids that belong to fired lines or to no line at all. canFire
     * depends on the order's status.
     */
    @Test
    fun fireSelectionKeepsOnlyUnfiredLinesAndFiringNeedsAnOpenOrder() {
        val unfired = line(OrderItemStatus.Added)
        val fired = line(OrderItemStatus.SentToKitchen)
        // The random id matches no line, so it must disappear from the selection.
        val state = OrderContract.UiState(order = order(unfired, fired), selectedToFire = setOf(unfired.id, fired.id, UUID.randomUUID()))
        assertEquals(setOf(unfired.id), state.fireSelection)
        // Pending still allows firing; Billing does not.
        assertTrue(state.copy(order = order(unfired, status = OrderStatus.Pending)).canFire)
        assertFalse(state.copy(order = order(unfired, status = OrderStatus.Billing)).canFire)
    }

    /**
     * Voided lines don't count toward closing. Every other line has to be paid or complimentary,
     * and at least one such line must exist.
     */
    @Test
    fun closingNeedsEveryLivingLinePaidOrGifted() {
        // Builds a state holding only the order, so footerAction depends on nothing but the lines.
        fun footer(vararg lines: OrderItemLine) = OrderContract.UiState(order = order(*lines)).footerAction
        val paid = line(OrderItemStatus.Added, paid = true)
        // One line paid, one served but complimentary, one voided: nothing is left owing, so the
        // order can close.
        assertEquals(OrderContract.FooterAction.CloseOrder, footer(paid, line(OrderItemStatus.Served, gift = true), line(OrderItemStatus.Voided)))
        // A served line that is neither paid nor a gift still owes money.
        assertEquals(OrderContract.FooterAction.GoToPayment, footer(paid, line(OrderItemStatus.Served)))
        // Only voided lines means nothing can be closed out, so payment is offered instead.
        assertEquals(OrderContract.FooterAction.GoToPayment, footer(line(OrderItemStatus.Voided)))
    }
}
