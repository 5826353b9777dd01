package com.pelvero.feature.settings

import android.graphics.BitmapFactory
import android.graphics.Color
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.datastore.printer.PrinterSettingsStore
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.IssueBillRequest
import com.pelvero.core.network.generated.model.IssueBillRequestItemDto
import com.pelvero.core.network.generated.model.IssueBillRequestPaymentDto
import com.pelvero.core.network.generated.model.OrderType
import com.pelvero.feature.settings.components.formatMoney
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.pelvero.core.ui.R as UiR

/** Settings on the POS terminal, behind the manager PIN gate, against the stand-ins. */
class SettingsTest : AppTest() {
    private val state get() = backend.state
    /** Signs in as the manager and opens the day, lets [pos] play the POS on the stand-in, opens the settings and enters [pin]. */
    private fun openSettings(pin: String = "1234", pos: () -> Unit = {}) {
        signIn()
        openDay()
        // Runs after the day is open and before the settings open, so its orders already sit on
        // the backend when the screen appears.
        pos()
        tap(text(UiR.string.workspace_menu))
        tap(text(UiR.string.nav_settings))
        waitText(text(R.string.settings_gate_title))
        keypad(pin)
    }

    /**
     * Goes back to the dashboard. A test that ends on the settings after a printer snackbar leaves the next test's
     * Compose never idle (a leak between Robolectric tests), so those tests leave the screen as a person would.
     */
    private fun leave() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitText(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
    }

    private fun sectionsShown() = waitText(text(R.string.settings_unpair_button))

    /** Plays the POS: an order of one [code], paid in full with the payment method [method] and closed. */
    private fun closedOrder(code: String, method: String) {
        // The steps go create, add item, begin billing, issue bill, close. The seed is searched by
        // item code and by payment method internal name, and first throws when nothing matches.
        val id = state.createOrder(manager, CreateOrderRequest(OrderType.DINE_MINUS_IN, tableNumber = 2))
        val item = state.seed.menu.categories.flatMap { it.items }.first { it.code == code }
        state.addItem(id, AddOrderItemRequest(item.id, item.name, 1.0))
        state.beginBilling(manager, id)
        val line = state.getOrder(id).items.single()
        val pay = state.seed.paymentMethods.first { it.internalName == method }
        // One payment of the line's whole total covers the single line's quantity of 1.0, so the
        // order is fully paid before it is closed.
        state.issueBill(manager, id, IssueBillRequest(listOf(IssueBillRequestPaymentDto(pay.id, line.totalPrice)), listOf(IssueBillRequestItemDto(line.id, 1.0))))
        state.closeOrder(manager, id)
    }

    @Test
    fun onlyAManagerPinUnlocksSettings() {
        // The session is the manager's from signIn's default PIN; only the gate gets 1111. The
        // gate shows its not-allowed error and takes a second entry, which 1234 passes.
        openSettings(pin = "1111")
        waitText(text(R.string.settings_gate_error_not_allowed))
        keypad("1234")
        sectionsShown()
    }

    @Test
    fun trendsSumTheClosedOrdersAndTheirBills() {
        openSettings {
            closedOrder("CEV", "Gotovina")
            closedOrder("CEV", "Kartica")
            val wolt = state.injectPlatformOrder(listOf("HLEB" to 2), "W-7")
            state.accept(manager, wolt)
            state.settlePlatformOrder(wolt)
        }
        sectionsShown()
        // The three orders total 2100.00, and 700.00 is that sum over three orders. These amounts
        // and the two item names are matched as text anywhere on screen.
        waitText(formatMoney(BigDecimal("2100.00"), "RSD"))
        waitText(formatMoney(BigDecimal("700.00"), "RSD"))
        waitText(formatMoney(BigDecimal("950.00"), "RSD"))
        waitText(formatMoney(BigDecimal("200.00"), "RSD"))
        waitText("Ćevapi")
        waitText("Hleb")
        // The hourly revenue chart (Vico) draws its one column in the primary colour below its title.
        val title = waitText(text(R.string.settings_trends_by_hour)).fetchSemanticsNode().boundsInRoot
        compose.waitUntil(10_000) {
            idleFor(50)
            val shot = screenshot("settings-trends").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // Samples a band from 4 to 160 px below the title, every fourth column from the
            // title's left edge to the screen's right edge.
            val chart = (title.bottom.toInt() + 4 until title.bottom.toInt() + 160).flatMap { y -> (title.left.toInt() until shot.width step 4).map { x -> shot.getPixel(x, y) } }
            // The chart counts as drawn once more than 100 sampled pixels are strongly blue with
            // little red. Until then, or the 10 s timeout, the screenshot is retaken each round.
            chart.count { Color.blue(it) > 150 && Color.red(it) < 120 } > 100
        }
    }

    @Test
    fun theChosenThemeAppliesAtOnce() {
        openSettings()
        sectionsShown()
        fun backgroundIsDark(): Boolean {
            idleFor(300)
            val shot = screenshot("settings-theme").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // Reads one pixel 4 px in from the bottom-right corner as the background. Dark means
            // an RGB sum below 384, that is, an average under 128.
            val px = shot.getPixel(shot.width - 4, shot.height - 4)
            return Color.red(px) + Color.green(px) + Color.blue(px) < 3 * 128
        }
        // The screen starts light, and each choice must change the background within 10 s while
        // the screen stays open.
        assertTrue(!backgroundIsDark())
        tap(text(R.string.settings_theme_dark))
        compose.waitUntil(10_000) { backgroundIsDark() }
        tap(text(R.string.settings_theme_light))
        compose.waitUntil(10_000) { !backgroundIsDark() }
    }

    @Test
    fun noLanguageChoiceIsOffered() {
        openSettings()
        sectionsShown()
        assertTrue(!shown(text(R.string.settings_language_section)))
    }

    @Test
    fun thePrinterAddressIsValidatedAndSaved() {
        openSettings()
        waitText(StandIns.printerPort.toString())
        val hostLabel = text(R.string.settings_printer_host)
        val portLabel = text(R.string.settings_printer_port)
        val badHost = text(R.string.settings_printer_host_invalid)
        val badPort = text(R.string.settings_printer_port_invalid)
        // Saves [host] and [port]; once the error of the field that is wrong each time shows, says whether [other]'s shows too.
        // (A field keeps its error until its text changes, so the wrong field gets another wrong text each time.)
        fun rejected(host: String, port: String, alwaysWrong: String, other: String): Boolean {
            type(hostLabel, host)
            type(portLabel, port)
            // Waits until both errors have cleared for the new text, so the errors found next come
            // from this save only.
            compose.waitUntil(10_000) { !shown(alwaysWrong) && !shown(other) }
            tap(text(R.string.settings_printer_save))
            waitText(alwaysWrong)
            return shown(other)
        }
        val hosts = listOf("256.1.1.1" to false, "1.2.3" to false, "01.2.3.4" to false, " 255.255.255.255 " to true)
        hosts.forEachIndexed { i, (host, valid) -> assertEquals(host, !valid, rejected(host, "0".repeat(i + 1), badPort, badHost)) }
        val ports = listOf("0" to false, "65536" to false, "80a" to false, "65535" to true, " 1 " to true)
        // Likewise, hosts of i + 1 ones stay wrong while the ports are judged: 0, 65536 and 80a
        // fail, and 65535 and a padded 1 pass.
        ports.forEachIndexed { i, (port, valid) -> assertEquals(port, !valid, rejected("1".repeat(i + 1), port, badHost, badPort)) }
        type(hostLabel, " 127.0.0.1 ")
        type(portLabel, "9101")
        tap(text(R.string.settings_printer_save))
        waitText(text(R.string.settings_printer_saved))
        val store = appSingleton<PrinterSettingsStore>("printerSettingsStoreProvider")
        // The store must end up with the host trimmed, and the wait allows for the write landing
        // after the saved message shows.
        compose.waitUntil(10_000) { store.settings.value.let { it.host == "127.0.0.1" && it.port == 9101 } }
        leave()
    }

    @Test
    fun aTestPrintReachesThePrinter() {
        openSettings()
        waitText("127.0.0.1")
        waitText(StandIns.printerPort.toString())
        tap(text(R.string.settings_printer_test))
        // Exactly one job must arrive; single fails on any other count.
        val job = printer.awaitJobs(1).single()
        assertTrue(job.text, job.text.contains("PelveRo") && job.text.contains("Test print"))
        waitText(text(R.string.settings_printer_test_sent))
        leave()
    }

    @Test
    fun unpairingRevokesThisTerminalAndWipesIt() {
        openSettings()
        sectionsShown()
        val token = appSingleton<TerminalCredentialsStore>("terminalCredentialsStoreProvider").credentials.value.deviceToken
        assertNotNull(state.deviceTerminal(token))
        tap(text(R.string.settings_unpair_button))
        tap(text(R.string.settings_unpair_confirm), inDialog = true)
        waitText(text(com.pelvero.feature.auth.R.string.pairing_title))
        assertNull(state.deviceTerminal(token))
        // Both sides are wiped: the server no longer has the terminal and the stored token is
        // null.
        assertNull(appSingleton<TerminalCredentialsStore>("terminalCredentialsStoreProvider").credentials.value.deviceToken)
    }

    @Test
    fun unpairAnywayWipesLocallyWhenTheServerIsUnreachable() {
        openSettings()
        sectionsShown()
        val token = appSingleton<TerminalCredentialsStore>("terminalCredentialsStoreProvider").credentials.value.deviceToken
        // With the backend stopped, the confirmed unpair can't reach the server, and the dialog
        // then offers to unpair anyway.
        backend.stop()
        tap(text(R.string.settings_unpair_button))
        tap(text(R.string.settings_unpair_confirm), inDialog = true)
        tap(text(R.string.settings_unpair_anyway), inDialog = true)
        waitText(text(com.pelvero.feature.auth.R.string.pairing_title))
        // The server never learned of the unpairing and still holds the terminal, while the local
        // token is gone.
        assertNotNull(state.deviceTerminal(token))
        assertNull(appSingleton<TerminalCredentialsStore>("terminalCredentialsStoreProvider").credentials.value.deviceToken)
    }
}
