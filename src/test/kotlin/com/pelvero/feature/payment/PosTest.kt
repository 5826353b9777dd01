package com.pelvero.feature.payment

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.pelvero.testing.AppTest

/** Waits and clicks for the payment and order-history tests, which run the app's main thread while they wait. */
abstract class PosTest : AppTest() {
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

    /** The printer stand-in's jobs once there are [count], the app running meanwhile. */
    fun jobs(count: Int) = printer.jobs.also { waitFor { it.size >= count } }.map { it.text }

    /** Clicks the last node showing exactly [text]: the one in the dialog that opened over the screen. */
    fun clickLast(text: String) {
        waitExact(text)
        compose.onAllNodesWithText(text).onLast().performClick()
        compose.waitForIdle()
    }

    /** Types [digits] on the keypad of the dialog that is opening (its "9" key tells it is there). */
    fun dialogKeys(digits: String) {
        waitExact("9")
        digits.forEach { clickLast(it.toString()) }
    }
}
