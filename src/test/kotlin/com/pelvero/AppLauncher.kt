package com.pelvero

import android.content.Context
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/**
 * Starts the app under Robolectric against the stand-ins and plays the device: it reads commands from the file or
 * named pipe given by -Dlauncher.commands (a pipe is reopened until `quit`), prints what the screen shows after
 * each one, what the printer stand-in receives and the sounds the app plays, and saves screenshots. Commands: see
 * the README. Not a test: surefire runs it only when asked by name (-Dtest=AppLauncher).
 */
@Config(shadows = [AppLauncher.LoadedSoundPool::class])
class AppLauncher : AppTest() {
    /** The text fields typed into, by label: a field's label may be a placeholder that its text replaces. */
    private val fields = mutableMapOf<String, Int>()

    @Test
    fun launch() {
        println("[launcher] backend stand-in http://127.0.0.1:${StandIns.backendPort}/ , printer stand-in 127.0.0.1:${StandIns.printerPort}")
        StandIns.onPrinterJob = { println("[printer] job of ${it.bytes.size} bytes\n${it.text}") }
        val source = System.getProperty("launcher.commands")
        compose.waitForIdle()
        printScreen()
        if (source == null) return screenshot("launcher").let { println("[launcher] screenshot $it") }
        while (true) {
            for (line in File(source).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("[launcher] > $line")
                if (line == "quit") return
                runCatching { run(line) }.onFailure { println("[launcher] FAILED: $it") }
            }
            if (!File(source).isPipe()) return
        }
    }

    private fun run(line: String) {
        val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (cmd) {
            "click" -> press(arg)
            "type" -> arg.split(" ", limit = 2).let { enter(if (it[0] == "-") "" else it[0].replace('_', ' '), it.getOrElse(1) { "" }) }
            "tree" -> return printScreen()
            "shot" -> println("[launcher] screenshot ${screenshot(arg.removeSuffix(".png"))}")
            "wait" -> idleFor(arg.toLong())
            "backend" -> when (arg) {
                "stop" -> StandIns.backend.stop()
                "start" -> StandIns.backend.start(StandIns.backendPort)
                else -> println("[launcher] backend stop|start")
            }
            else -> println("[launcher] unknown command: $cmd")
        }
        // What the command started (a dialog opening, a screen loading) shows before the screen is printed.
        idleFor(300)
        printScreen()
    }

    /**
     * Presses what a finger would reach: a node showing [arg] as its text, content description or click label, exact
     * matches before partial ones (an exact one is waited for a while first: a dialog may still be opening), clickable
     * ones (or the clickable node holding the text) before the rest, and of those the topmost window's, then the ones
     * drawn on top (an open drawer's item over the breadcrumb under its scrim); [arg] may be a run of a node's texts; with
     * `TEXT near ANCHOR`, the one closest to the node showing ANCHOR. It is scrolled into view first.
     */
    private fun press(arg: String) {
        val (label, anchor) = arg.split(" near ", limit = 2).let { it[0] to it.getOrNull(1) }
        fun matcher(exact: Boolean) = hasText(label, substring = !exact) or hasContentDescription(label, substring = !exact) or
            // A node's texts joined as the screen print joins them: exactly, a run of whole texts (a card's "Order #2").
            SemanticsMatcher("texts $label") { n ->
                n.texts.let { t -> if (exact) t.indices.any { i -> (i + 1..t.size).any { t.subList(i, it).joinToString(" ") == label } } else label in t.joinToString(" ") }
            } or
            SemanticsMatcher("click label $label") { n -> n.config.getOrNull(SemanticsActions.OnClick)?.label?.let { if (exact) it == label else label in it } == true }
        val end = System.currentTimeMillis() + 10_000
        var found: List<SemanticsNode> = emptyList()
        while (found.isEmpty()) {
            check(System.currentTimeMillis() < end) { "nothing shows \"$label\"" }
            idleFor(50)
            val exact = compose.onAllNodes(matcher(true)).fetchSemanticsNodes()
            found = exact.ifEmpty { if (System.currentTimeMillis() > end - 7_000) compose.onAllNodes(matcher(false)).fetchSemanticsNodes() else exact }
        }
        val clickable = found.map { n -> n.lineage.firstOrNull { hasClickAction().matches(it) } ?: n }
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().map { it.root }
        val best = clickable.filter { hasClickAction().matches(it) }.ifEmpty { clickable }
            .let { all -> all.maxOf { roots.indexOf(it.root) }.let { top -> all.filter { roots.indexOf(it.root) == top } } }
            .let { all -> all.filter { compose.onNode(byId(it.id)).isDisplayed() }.ifEmpty { all } }
            .let { all -> all.filterNot { covered(it) }.ifEmpty { all } }
        val target = if (anchor == null) best.first() else {
            val anchors = compose.onAllNodes(hasText(anchor) or hasContentDescription(anchor)).fetchSemanticsNodes()
                .ifEmpty { compose.onAllNodes(hasText(anchor, substring = true)).fetchSemanticsNodes() }
            check(anchors.isNotEmpty()) { "nothing shows \"$anchor\"" }
            // The closest is the one sharing the deepest common ancestor with an anchor (the same card or row), then the nearest.
            best.minWith(compareBy({ n -> -anchors.maxOf { a -> common(n, a) } }, { n -> anchors.minOf { a -> (n.boundsInRoot.center - a.boundsInRoot.center).getDistance() } }))
        }
        reveal(byId(target.id))
        compose.onNode(byId(target.id)).performClick()
        compose.waitForIdle()
    }

    private fun byId(id: Int?) = SemanticsMatcher("node $id") { it.id == id }

    /** The node and its ancestors, up to its root. */
    private val SemanticsNode.lineage get() = generateSequence(this) { it.parent }

    private val SemanticsNode.texts get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The node and what lies under it, in the order they are drawn: a later one lies over an earlier one. */
    private val SemanticsNode.drawn: List<SemanticsNode> get() = listOf(this) + children.flatMap { it.drawn }

    /** Whether a finger at [n]'s centre lands on something clickable drawn over it (an open drawer's scrim over the screen). */
    private fun covered(n: SemanticsNode): Boolean = n.lineage.last().drawn.let { all -> all.drop(all.indexOfFirst { it.id == n.id } + 1) }
        .any { o -> o.lineage.none { it.id == n.id } && hasClickAction().matches(o) && o.boundsInRoot.contains(n.boundsInRoot.center) }

    /** How deep the common ancestor of [a] and [b] lies. */
    private fun common(a: SemanticsNode, b: SemanticsNode): Int {
        val upA = a.lineage.map { it.id }.toList()
        return b.lineage.firstOrNull { it.id in upA }?.lineage?.count() ?: 0
    }

    /** Types into the text field labelled [label] (the first text field for an empty label), found again by its node once it holds text. */
    private fun enter(label: String, text: String) {
        val field = hasSetTextAction() and (if (label.isEmpty()) hasSetTextAction() else hasText(label, substring = true) or byId(fields[label]))
        compose.waitUntil(10_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        fields[label] = compose.onAllNodes(field).fetchSemanticsNodes()[0].id
        compose.onAllNodes(field)[0].performTextReplacement(text)
        compose.waitForIdle()
    }

    /** The texts on screen, in layout order, one node a line: text, [field text], (description) or <click label>. */
    private fun printScreen() {
        fun walk(node: SemanticsNode, depth: Int) {
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
                ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
                ?: node.config.getOrNull(SemanticsActions.OnClick)?.label?.let { "<$it>" }
            if (texts != null) println("[screen] " + "  ".repeat(depth) + texts)
            node.children.forEach { walk(it, depth + 1) }
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { walk(it, 0) }
    }

    private fun File.isPipe() = java.nio.file.Files.readAttributes(toPath(), "unix:mode")["mode"].let { (it as Int) and 0xF000 == 0x1000 }

    /**
     * Robolectric's SoundPool never finishes loading a sample; a device does, so here each of the app's samples is
     * reported loaded once asked for, and each one played is printed.
     */
    @Implements(SoundPool::class)
    class LoadedSoundPool : ShadowSoundPool() {
        private val names = mutableMapOf<Int, String>()

        @Implementation
        override fun load(context: Context, resId: Int, priority: Int): Int = super.load(context, resId, priority).also {
            names[it] = context.resources.getResourceEntryName(resId)
            Handler(Looper.getMainLooper()).post { notifyResourceLoaded(resId, true) }
        }

        override fun _play(soundID: Int, leftVolume: Float, rightVolume: Float, priority: Int, loop: Int, rate: Float): Int {
            println("[sound] ${names[soundID]}")
            return super._play(soundID, leftVolume, rightVolume, priority, loop, rate)
        }
    }
}
