/*
 * Drives the app through opening a business day and checks the outcome in the backend's in-memory
 * state. The first test signs in with no day open, picks a drawer and keys a float, checking that
 * the start button stays disabled until both are set and that a zero amount cannot be applied. The
 * second opens the day and a shift on the backend before signing in, so the app must go straight
 * to the dashboard.
 */
package com.pelvero.feature.businessday

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.pelvero.core.network.generated.model.BusinessDayStatus
import com.pelvero.core.network.generated.model.OpenCashShiftRequest
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.pelvero.core.ui.R as UiR

/** The business day is opened with a drawer and a float, or skipped when it is open. */
class BusinessDayTest : AppTest() {
    /**
     * Looked up by pairing code in the seed on every access; first throws if no seeded terminal
     * has that code.
     */
    private val terminal get() = backend.state.seed.terminals.first { it.pairingCode == "POS-1001" }
    /**
     * Matches only a clickable node that carries the label, so enablement checks land on the
     * button itself and not on a plain text node with the same words.
     */
    private fun button(label: Int) = compose.onNode(hasClickAction() and hasText(text(label)))

    @Test
    fun openTheDayWithADrawerAndAnOpeningFloat() {
        signIn()
        waitText(text(R.string.business_day_title))
        // With no drawer and no float chosen yet, the day cannot be started.
        button(R.string.business_day_start_cta).assertIsNotEnabled()
        click(text(UiR.string.drawer_picker_placeholder))
        click("Fioka 1")
        keypad("0")
        // A float of 0 leaves the keypad's apply action disabled, so the amount must be above
        // zero.
        button(UiR.string.amount_keypad_apply).assertIsNotEnabled()
        keypad("2500")
        click(text(UiR.string.amount_keypad_apply))
        click(text(R.string.business_day_start_cta))
        waitText(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
        assertEquals(BusinessDayStatus.OPEN, backend.state.currentBusinessDay()?.status)
        // The shift is read for the terminal alone (null employee).
        val shift = backend.state.currentShift(Principal(terminal, null))!!
        // With no movements yet, the expected balance is just the opening float: 2500.
        assertEquals("Fioka 1" to 2500.0, shift.cashDrawer.name to shift.expectedBalance)
        // The opening form is gone from the back stack: back leaves the app.
        assertBackLeavesTheApp()
    }

    @Test
    fun skipTheFormWhenTheDayIsAlreadyOpen() {
        // The terminal restarts mid-day: the day and its shift are already open on the server.
        val manager = backend.state.seed.employees.first { it.pin == "1234" }
        val drawer = backend.state.seed.cashDrawers.first()
        backend.state.openBusinessDay(Principal(terminal, manager))
        // The shift opens with a float of 1000 for the first seeded drawer and a freshly generated
        // UUID.
        backend.state.openShift(Principal(terminal, manager), OpenCashShiftRequest(drawer.id, 1000.0, UUID.randomUUID()))
        signIn()
        waitText(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
        // The start button must not exist at all; a hidden or disabled one would still fail this
        // check.
        assertTrue(compose.onAllNodes(hasText(text(R.string.business_day_start_cta))).fetchSemanticsNodes().isEmpty())
    }
}
