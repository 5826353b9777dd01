package com.pelvero.navigation

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.pelvero.core.ui.R
import com.pelvero.session.InactivityWatcher
import com.pelvero.testing.AppTest
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import org.junit.Test

class SessionAndWorkspaceTest : AppTest() {
    private val pinTitle get() = text(com.pelvero.feature.auth.R.string.pin_enter_pin)
    private val dashboardEmpty get() = text(com.pelvero.feature.dashboard.R.string.dashboard_empty_title)
    private val historyEmpty get() = text(com.pelvero.feature.orderhistory.R.string.order_history_empty_title)

    private fun barButton(description: Int) {
        compose.onNodeWithContentDescription(text(description)).performClick()
        compose.waitForIdle()
    }

    private fun drawerTo(item: Int) {
        barButton(R.string.workspace_menu)
        // Real frames let the drawer's open animation settle; until then its drag handling takes the tap.
        idleFor(1000)
        click(text(item))
    }

    /** The drawer reaches each workspace screen; the breadcrumb's parent goes back to the dashboard. */
    @Test
    fun drawerMovesBetweenScreensAndBreadcrumbGoesBack() {
        signIn(); openDay()
        drawerTo(R.string.nav_order_history)
        waitText(historyEmpty)
        drawerTo(R.string.nav_cash_management)
        waitText(text(com.pelvero.feature.cashmanagement.R.string.cash_management_expected_cash))
        // The breadcrumb's parent link, in the top bar beside the menu button (not the drawer's Dashboard item).
        val topBar = hasAnyAncestor(hasAnyChild(hasContentDescription(text(R.string.workspace_menu))))
        compose.onNode(hasText(text(com.pelvero.R.string.workspace_breadcrumb_dashboard)) and hasClickAction() and topBar).performClick()
        waitText(dashboardEmpty)
        drawerTo(R.string.nav_settings)
        waitText(text(com.pelvero.feature.settings.R.string.settings_gate_title))
    }

    /** Logging out returns to the PIN; the next session loads the clock-in state into the pill. */
    @Test
    fun logoutEndsSessionAndNextSessionLoadsClockInState() {
        signIn(); openDay()
        click(text(R.string.workspace_check_in))
        click(text(com.pelvero.feature.attendance.R.string.attendance_clock_in))
        waitText(text(R.string.workspace_check_out))
        barButton(R.string.workspace_logout)
        waitText(pinTitle)
        keypad("1234")
        waitText(dashboardEmpty)
        waitText(text(R.string.workspace_check_out))
    }

    /** The inactivity timer locks the terminal; logging in again reopens the last drawer screen. */
    @Test
    fun inactivityLocksAndReloginReopensLastScreen() {
        signIn(); openDay()
        drawerTo(R.string.nav_order_history)
        waitText(historyEmpty)
        // The watcher's own timer, armed as an interaction arms it, with a short timeout instead of 25 minutes.
        appSingleton<InactivityWatcher>("inactivityWatcherProvider").notifyInteraction(1.seconds)
        waitText(pinTitle)
        keypad("1234")
        waitText(historyEmpty)
    }

    /** A 401 on the employee token ends the session; the terminal stays paired. */
    @Test
    fun rejectedEmployeeTokenEndsTheSession() {
        signIn(); openDay()
        backend.state.revokeEmployeeTokens(UUID.fromString("20000000-0000-0000-0000-000000000001"))
        click(text(R.string.workspace_check_in))
        waitText(pinTitle)
        keypad("1234")
        waitText(dashboardEmpty)
    }
}
