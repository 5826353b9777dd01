/*
 * Exercises the cash-management screen end to end and checks each result twice: the amounts and
 * labels on screen, and the shift, transactions and day status held by the backend.
 * openCashManagement signs in, opens the day with a 5 000 float and reaches the screen through the
 * side menu. The other helpers build on one another: amount opens the keypad, keys the digits and
 * applies them; press waits for a button to become enabled before clicking it; pin answers the PIN
 * prompt. movement and closeShift chain those steps in the order the screen requires: amount, then
 * the optional reason, then confirm, then PIN.
 */
package com.pelvero.feature.cashmanagement

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.pelvero.core.network.generated.model.BusinessDayStatus
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import com.pelvero.core.ui.R as UiR

/** Cash management, reached from the drawer after the day is opened with a float of 5 000. */
class CashManagementTest : AppTest() {
    private val terminal get() = backend.state.seed.terminals.first { it.pairingCode == "POS-1001" }
    /**
     * Turns the terminal's cash transactions into (type, amount, note) triples so they can be
     * compared with plain values; the tests take last() as the newest movement.
     */
    private fun txs() = backend.state.cashTransactions(terminal.id).map { Triple(it.type, it.amount, it.note) }
    /**
     * Null when no business day is current, which is what a closed day looks like here.
     */
    private fun dayStatus() = backend.state.currentBusinessDay()?.status

    private fun openCashManagement() {
        signIn()
        openDay("5000")
        compose.onNodeWithContentDescription(text(UiR.string.workspace_menu)).performClick()
        // Lets the side menu finish opening before its entry is clicked.
        idleFor(500)
        click(text(UiR.string.nav_cash_management))
        // The 5 000 balance appearing confirms the screen has loaded the shift opened with that
        // float.
        waitText("5 000 RSD")
    }

    /** The button showing [label] (its text is merged into the clickable node). */
    private fun button(label: Int) = compose.onNode(hasClickAction() and hasText(text(label)))

    /** Clicks the button showing [label] once the state behind it has enabled it. */
    private fun press(label: Int) {
        // Waits up to 10 s for an enabled match, because the button is only enabled once the form
        // state catches up; a click on a disabled button would be ignored.
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction() and hasText(text(label)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        button(label).performClick()
        compose.waitForIdle()
    }

    /**
     * Callers pass field to reach the closing-count input, and shows to check the keypad's display
     * before applying.
     */
    private fun amount(digits: String, field: Int = R.string.cash_management_amount_placeholder, shows: String? = null) {
        click(text(field))
        // The keys are pressed once the keypad is up, not on a matching text behind it.
        waitText(text(UiR.string.amount_keypad_apply))
        keypad(digits)
        shows?.let { waitExact(it) }
        apply()
    }

    /** Applies the keypad's amount; the keypad closes with the state that holds it. */
    private fun apply() {
        click(text(UiR.string.amount_keypad_apply))
        // The keypad counts as closed once no node shows the apply label; later clicks would
        // otherwise hit the keypad instead of the form behind it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(UiR.string.amount_keypad_apply))).fetchSemanticsNodes().isEmpty() }
    }

    /** Answers the PIN prompt titled [title]. */
    private fun pin(title: Int, digits: String = "1111") {
        waitText(text(title))
        keypad(digits)
    }

    /**
     * The reason goes into the text field with an empty label, and only after the amount is set.
     */
    private fun movement(tab: Int, digits: String, reason: String?, pinTitle: Int) {
        click(text(tab))
        amount(digits)
        reason?.let { type("", it) }
        press(R.string.cash_management_confirm)
        pin(pinTitle)
    }

    private fun closeShift(countDigits: String) {
        click(text(R.string.cash_management_close_shift))
        amount(countDigits, R.string.cash_management_close_count_placeholder)
        press(R.string.cash_management_close_confirm)
        pin(R.string.cash_management_pin_title_close_shift)
        waitText(text(R.string.cash_management_close_variance))
    }

    @Test
    fun expectedCashShowsTheShiftBalance() {
        openCashManagement()
        waitText(text(R.string.cash_management_expected_cash))
        // Only the opening float has been recorded so far, and it has no note (null).
        assertEquals(listOf(Triple("InitialFloat", 5000.0, null)), txs())
    }

    @Test
    fun payInNeedsAReasonAndTheWaiterPin() {
        openCashManagement()
        amount("100")
        // An amount alone is not enough; the pay-in stays disabled until a reason is typed.
        button(R.string.cash_management_confirm).assertIsNotEnabled()
        type("", "Float top-up")
        press(R.string.cash_management_confirm)
        pin(R.string.cash_management_pin_title_cash_in, "9999")
        waitText(text(R.string.cash_management_pin_incorrect))
        // Cancelling the rejected PIN prompt and confirming again brings up a fresh prompt.
        compose.onNodeWithContentDescription(text(UiR.string.pin_prompt_cancel)).performClick()
        press(R.string.cash_management_confirm)
        pin(R.string.cash_management_pin_title_cash_in)
        // 5 000 + 100 = 5 100.
        waitText("5 100 RSD")
        // The form is emptied for the next movement and stays on its tab.
        waitText(text(R.string.cash_management_amount_placeholder))
        waitText(text(R.string.cash_management_reason_cash_in))
        assertEquals(Triple("PayIn", 100.0, "Float top-up"), txs().last())
    }

    @Test
    fun payOutNeedsAnAmountAboveZeroAndAReason() {
        openCashManagement()
        click(text(R.string.cash_management_tab_cash_out))
        click(text(R.string.cash_management_amount_placeholder))
        waitText(text(UiR.string.amount_keypad_apply))
        keypad("0")
        // As on the business-day form, an amount of 0 cannot be applied.
        button(UiR.string.amount_keypad_apply).assertIsNotEnabled()
        keypad("200")
        apply()
        button(R.string.cash_management_confirm).assertIsNotEnabled()
        type("", "Supplier")
        press(R.string.cash_management_confirm)
        pin(R.string.cash_management_pin_title_cash_out)
        // 5 000 − 200 = 4 800.
        waitText("4 800 RSD")
        assertEquals(Triple("PayOut", 200.0, "Supplier"), txs().last())
    }

    @Test
    fun cashDropIsPostedAsADropWithoutAReason() {
        openCashManagement()
        click(text(R.string.cash_management_tab_cash_drop))
        // A third decimal is refused, so the keypad shows the amount that it applies.
        amount("1000,009", shows = "1000,00 RSD")
        // A cash drop needs no reason, so confirm is enabled as soon as the amount is applied.
        button(R.string.cash_management_confirm).assertIsEnabled()
        press(R.string.cash_management_confirm)
        pin(R.string.cash_management_pin_title_cash_drop)
        waitText("4 000 RSD")
        // 5 000 − 1 000 = 4 000; the drop's note is an empty string, where the opening float's
        // note was null.
        assertEquals(Triple("CashDrop", 1000.0, ""), txs().last())
    }

    @Test
    fun historyListsTheShiftTransactions() {
        openCashManagement()
        movement(R.string.cash_management_tab_cash_drop, "300", null, R.string.cash_management_pin_title_cash_drop)
        // 5 000 − 300 = 4 700.
        waitText("4 700 RSD")
        click(text(R.string.cash_management_tab_history))
        waitText(text(R.string.cash_management_history_type_initial_float))
        waitText("+5 000 RSD")
        // History signs each entry: the float as an inflow (+5 000) and the drop as an outflow
        // (−300).
        waitText("-300 RSD")
    }

    @Test
    fun openOwnShiftWhenNoneIsOpen() {
        openCashManagement()
        // Counting exactly the 5 000 expected leaves no open shift on this terminal.
        closeShift("5000")
        click(text(R.string.cash_management_close_done))
        // No open shift: no balance, no movement form, the open-shift form instead.
        waitText(text(R.string.cash_management_open_shift))
        // With no shift open, the balance is shown as a dash.
        waitText("—")
        // Open shift stays disabled until a drawer and a float have been chosen.
        button(R.string.cash_management_open_shift).assertIsNotEnabled()
        // The picker opens once the drawers are loaded (its spinner gone).
        compose.waitUntil(10_000) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        click(text(UiR.string.drawer_picker_placeholder))
        click("Fioka 2")
        waitText(text(UiR.string.amount_keypad_apply))
        keypad("300")
        apply()
        press(R.string.cash_management_open_shift)
        // The new shift's balance is just its 300 float.
        waitText("300 RSD")
        waitText(text(R.string.cash_management_tab_cash_in))
        assertEquals("Fioka 2", backend.state.currentShift(Principal(terminal, null))?.cashDrawer?.name)
    }

    @Test
    fun closeShiftShowsExpectedCountedAndVariance() {
        openCashManagement()
        click(text(R.string.cash_management_close_shift))
        amount("4900", R.string.cash_management_close_count_placeholder)
        // A count of 4 900 against the 5 000 expected shows the −100 variance before the close is
        // confirmed.
        waitText("-100 RSD")
        press(R.string.cash_management_close_confirm)
        pin(R.string.cash_management_pin_title_close_shift)
        waitText(text(R.string.cash_management_close_variance))
        waitText("5 000 RSD")
        waitText("4 900 RSD")
        waitText("-100 RSD")
        // Once closed, the terminal has no current shift.
        assertNull(backend.state.currentShift(Principal(terminal, null)))
    }

    @Test
    fun beginClosingTheDayShowsTheClosePanel() {
        openCashManagement()
        click(text(R.string.cash_management_close_day))
        waitText(text(R.string.cash_management_close_day_prompt))
        // Starting the day close puts the day into CLOSING before any PIN is entered.
        assertEquals(BusinessDayStatus.CLOSING, dayStatus())
    }

    @Test
    fun closeTheDayBehindThePinLeadsBackToOpeningIt() {
        openCashManagement()
        // The shift must be closed first, because a day with an open shift cannot be closed.
        closeShift("5000")
        click(text(R.string.cash_management_close_done))
        click(text(R.string.cash_management_close_day))
        waitText(text(R.string.cash_management_close_day_prompt))
        press(R.string.cash_management_close_confirm)
        pin(R.string.cash_management_pin_title_close)
        waitText(text(com.pelvero.feature.businessday.R.string.business_day_start_cta))
        // After the close the backend has no current business day.
        assertNull(dayStatus())
        // The opening screen is the only one left: back leaves the app.
        assertBackLeavesTheApp()
    }

    @Test
    fun dayCloseIsRefusedWithAnOpenShiftAndCanBeCancelled() {
        openCashManagement()
        click(text(R.string.cash_management_close_day))
        waitText(text(R.string.cash_management_close_day_prompt))
        press(R.string.cash_management_close_confirm)
        pin(R.string.cash_management_pin_title_close)
        waitText(text(R.string.cash_management_error_day_has_open_shifts))
        // Refused because a shift is still open, and the day stays in CLOSING.
        assertEquals(BusinessDayStatus.CLOSING, dayStatus())
        click(text(R.string.cash_management_close_back))
        waitText(text(R.string.cash_management_reason_cash_in))
        // Backing out of the close panel returns the day to OPEN.
        assertEquals(BusinessDayStatus.OPEN, dayStatus())
    }
}
