package com.pelvero.testing

import android.app.Application
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.pelvero.MainActivity
import com.pelvero.core.datastore.printer.PrinterSettingsStore
import com.pelvero.core.network.generated.model.TerminalType
import com.pelvero.stubs.backend.BackendStub
import com.pelvero.stubs.backend.Principal
import com.pelvero.stubs.printer.PrinterStub
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import java.net.ServerSocket
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The stand-ins the app talks to: the backend on a port fixed for the JVM (the app reads it once), the printer. */
object StandIns {
    val backendPort = ServerSocket(0).use { it.localPort }
    var backend = BackendStub()
    /** Told of each job the printer stand-in receives, as it arrives. */
    var onPrinterJob: (PrinterStub.Job) -> Unit = {}
    val printer = PrinterStub { onPrinterJob(it) }
    val printerPort = printer.start()

    init {
        System.setProperty("pelvero.baseUrl", "http://127.0.0.1:$backendPort/")
    }

    /** A backend in its seeded state, on the same port. */
    fun freshBackend() {
        backend.stop()
        backend = BackendStub()
        backend.start(backendPort)
        printer.jobs.clear()
    }
}

/**
 * Runs the real app (PelveRoApplication, then MainActivity) against the stand-ins, as a debug build
 * on a landscape tablet, with the printer settings pointing at the printer stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@OptIn(ExperimentalTestApi::class)
abstract class AppTest {
    val compose = createAndroidComposeRule<MainActivity>(effectContext = StandardTestDispatcher())

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            StandIns.freshBackend()
            // -Dpelvero.log=true prints the app's log.
            if (System.getProperty("pelvero.log") == "true") {
                org.robolectric.shadows.ShadowLog.stream = System.out
                io.github.aakira.napier.Napier.base(io.github.aakira.napier.DebugAntilog())
            }
            val app = ApplicationProvider.getApplicationContext<Application>()
            app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            runBlocking { appSingleton<PrinterSettingsStore>("printerSettingsStoreProvider").set("127.0.0.1", StandIns.printerPort) }
        }

        // Runs what the app left queued on the main looper before Robolectric clears it: a dropped
        // dispatch of Compose's UI dispatcher would leave snapshot changes unapplied, and every later
        // test of the JVM would never get idle.
        override fun after() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }).around(compose)

    val backend get() = StandIns.backend
    val printer get() = StandIns.printer

    /** A singleton of the app's own Hilt component, by its provider field. */
    @Suppress("UNCHECKED_CAST")
    fun <T> appSingleton(provider: String): T {
        val component = (ApplicationProvider.getApplicationContext<Application>() as GeneratedComponentManagerHolder).generatedComponent()
        val field = component.javaClass.getDeclaredField(provider).apply { isAccessible = true }
        return (field.get(component) as Provider<T>).get()
    }

    /** The first node showing [text], preferring an exact match to one that contains it. */
    fun waitText(text: String, timeoutMs: Long = 10_000): SemanticsNodeInteraction {
        compose.waitUntil(timeoutMs) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        val exact = compose.onAllNodesWithText(text)
        return if (exact.fetchSemanticsNodes().isNotEmpty()) exact[0] else compose.onAllNodesWithText(text, substring = true)[0]
    }

    fun click(text: String) {
        waitText(text).performScrollToSafely().performClick()
        compose.waitForIdle()
    }

    /** Types into the text field labelled [label], or into the first text field for an empty label. */
    fun type(label: String, text: String) {
        val field = if (label.isEmpty()) hasSetTextAction() else hasSetTextAction() and hasText(label, substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(field)[0].performTextReplacement(text)
        compose.waitForIdle()
    }

    /** Lets the app work for [ms] of real time, running its main thread meanwhile. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeByFrame()
            compose.waitForIdle()
            Thread.sleep(16)
            // The paused main looper's clock moves only when told: let the app's delays (debounces) run too.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        }
    }

    /** Waits for [condition] while the app's main thread runs (compose's waitUntil alone doesn't run it). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            idleFor(50)
        }
    }

    /** Waits until a node shows exactly [text] (or has it as its content description with [desc]). */
    fun waitExact(text: String, desc: Boolean = false) = waitFor {
        compose.onAllNodes(if (desc) hasContentDescription(text) else hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits until the banner [text] is gone: a test must not end while a snackbar shows (the next one never gets idle). */
    fun gone(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Clicks the last node showing exactly [text]: the one in the dialog that opened over the screen. */
    fun clickLast(text: String) {
        waitExact(text)
        compose.onAllNodesWithText(text).onLast().performClick()
        compose.waitForIdle()
    }

    /**
     * Clicks the last clickable node showing [label] (in a dialog if [inDialog]; a column title and a button may share a
     * text) once it has come to rest on screen (see [reveal]).
     */
    fun tap(label: String, inDialog: Boolean = false) {
        val clickable = (hasText(label, substring = true) or hasContentDescription(label)) and hasClickAction()
        val node = if (inDialog) clickable and hasAnyAncestor(isDialog()) else clickable
        reveal(node)
        compose.onAllNodes(node).onLast().performClick()
        compose.waitForIdle()
    }

    /**
     * Waits until the last node matching [node] has come to rest on screen: the drawer slides in, and a scrolling list
     * is swiped towards it until it shows (ui-test 1.7's performScrollTo spins on this Compose; a tap while the list
     * still flings only stops it).
     */
    fun reveal(node: SemanticsMatcher) {
        var last: Any? = null
        compose.waitUntil(10_000) {
            idleFor(16)
            val shown = runCatching { compose.onAllNodes(node).onLast().assertIsDisplayed() }.isSuccess
            val scroller = compose.onAllNodes(hasScrollAction() and hasAnyDescendant(node))
            if (!shown && scroller.fetchSemanticsNodes().isNotEmpty()) {
                val below = compose.onAllNodes(node).onLast().fetchSemanticsNode().positionInRoot.y >= scroller.onLast().fetchSemanticsNode().positionInRoot.y
                scroller.onLast().performTouchInput { if (below) swipeUp() else swipeDown() }
            }
            val bounds = if (shown) compose.onAllNodes(node).onLast().fetchSemanticsNode().boundsInRoot else null
            (shown && bounds == last).also { last = bounds }
        }
    }

    /** Presses the keys of an on-screen keypad, one digit at a time. */
    fun keypad(digits: String) = digits.forEach { click(it.toString()) }

    /** Types [digits] on the keypad of the dialog that is opening (its "9" key tells it is there). */
    fun dialogKeys(digits: String) {
        waitExact("9")
        digits.forEach { clickLast(it.toString()) }
    }

    /** The printer stand-in's jobs once there are [count], the app running meanwhile. */
    fun jobs(count: Int) = printer.jobs.also { waitFor { it.size >= count } }.map { it.text }

    /** The seed's manager on the POS terminal, for playing the POS side on the backend stand-in. */
    val manager get() = backend.state.seed.let { s -> Principal(s.terminals.first { it.type == TerminalType.POS }, s.employees.first { it.pin == "1234" }) }

    /** Pairs with a pairing code of the seed through the manual entry of the pairing screen. */
    fun pair(code: String = "POS-1001") {
        click(text(com.pelvero.feature.auth.R.string.pairing_debug_manual_entry))
        type("", code)
        click(text(com.pelvero.feature.auth.R.string.pairing_debug_manual_submit))
    }

    /** Pairs this terminal as the POS terminal of the seed and logs in with [pin] (the manager's by default). */
    fun signIn(pin: String = "1234") {
        pair()
        waitText(text(com.pelvero.feature.auth.R.string.pin_enter_pin))
        keypad(pin)
    }

    /** Opens the business day on the first cash drawer with an opening float of [float] dinars, landing on the dashboard. */
    fun openDay(float: String = "5000") {
        click(text(com.pelvero.core.ui.R.string.drawer_picker_placeholder))
        click("Fioka 1")
        keypad(float)
        click(text(com.pelvero.core.ui.R.string.amount_keypad_apply))
        click(text(com.pelvero.feature.businessday.R.string.business_day_start_cta))
        waitText(text(com.pelvero.feature.dashboard.R.string.dashboard_new_order))
        // What other terminals do reaches the board through the realtime link: wait until the stand-in's hub holds it.
        compose.waitUntil(10_000) { backend.state.hubListeners.isNotEmpty() }
    }

    fun text(id: Int): String = compose.activity.getString(id)

    /** Presses back on the screen shown and checks that this leaves the app: it was the last on the back stack. */
    fun assertBackLeavesTheApp() {
        val activity = compose.activity
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    /** Draws every window on screen (the activity's, then dialogs, sheets and popups over it, dimmed as they ask). */
    fun screenshot(name: String): File {
        val screen = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        fun <T> field(name: String) = global.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<T>
        field<View>("mViews").zip(field<WindowManager.LayoutParams>("mParams")).filter { it.first.isShown }.forEach { (view, params) ->
            if (view !== screen && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(params.dimAmount, 0f, 0f, 0f))
            // Placed as the window manager places it: by its gravity and offsets on the screen.
            val at = Rect().also { Gravity.apply(params.gravity, view.width, view.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        // Compressed to memory first: the native bitmap can't write to a file stream under Robolectric.
        file.writeBytes(java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        return file
    }

    private fun SemanticsNodeInteraction.performScrollToSafely() = apply { runCatching { performScrollTo() } }

    companion object {
        @JvmStatic
        @BeforeClass
        fun standIns() {
            StandIns.printerPort
        }
    }
}
