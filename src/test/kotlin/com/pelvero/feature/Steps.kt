package com.pelvero.feature

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.pelvero.core.network.generated.model.TerminalType
import com.pelvero.stubs.backend.Principal
import com.pelvero.testing.AppTest

/** The seed's manager on the POS terminal, for playing the POS side on the backend stand-in. */
val AppTest.manager get() = backend.state.seed.let { s -> Principal(s.terminals.first { it.type == TerminalType.POS }, s.employees.first { it.pin == "1234" }) }

fun AppTest.shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Clicks the last clickable node showing [label] (in a dialog if [inDialog]; a column title and a button may share a
 * text) once it has come to rest on screen: the drawer slides in, and a scrolling list is swiped up until it shows
 * (ui-test 1.7's performScrollTo spins on this Compose; a tap while the list still flings only stops it).
 */
fun AppTest.tap(label: String, inDialog: Boolean = false) {
    val clickable = (hasText(label, substring = true) or hasContentDescription(label)) and hasClickAction()
    val node = if (inDialog) clickable and hasAnyAncestor(isDialog()) else clickable
    var last: Any? = null
    compose.waitUntil(10_000) {
        idleFor(16)
        val shown = runCatching { compose.onAllNodes(node).onLast().assertIsDisplayed() }.isSuccess
        val scroller = compose.onAllNodes(hasScrollAction() and hasAnyDescendant(node))
        if (!shown && scroller.fetchSemanticsNodes().isNotEmpty()) scroller.onLast().performTouchInput { swipeUp() }
        val bounds = if (shown) compose.onAllNodes(node).onLast().fetchSemanticsNode().boundsInRoot else null
        (shown && bounds == last).also { last = bounds }
    }
    compose.onAllNodes(node).onLast().performClick()
    compose.waitForIdle()
}
