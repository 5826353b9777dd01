package com.pelvero

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import com.pelvero.testing.AppTest
import com.pelvero.testing.StandIns
import java.io.File
import org.junit.Test

/**
 * Starts the app under Robolectric against the stand-ins and plays the device: it reads commands from the file or
 * named pipe given by -Dlauncher.commands (a pipe is reopened until `quit`), prints what the screen shows after
 * each one and saves screenshots. Commands: click TEXT, type LABEL TEXT (LABEL "-" = first text field), tree,
 * shot FILE.png, wait MS, quit. Not a test: surefire runs it only when asked by name (-Dtest=AppLauncher).
 */
class AppLauncher : AppTest() {
    @Test
    fun launch() {
        println("[launcher] backend stand-in http://127.0.0.1:${StandIns.backendPort}/ , printer stand-in 127.0.0.1:${StandIns.printerPort}")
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
            "click" -> click(arg)
            "type" -> arg.split(" ", limit = 2).let { type(if (it[0] == "-") "" else it[0].replace('_', ' '), it.getOrElse(1) { "" }) }
            "tree" -> return printScreen()
            "shot" -> println("[launcher] screenshot ${screenshot(arg.removeSuffix(".png"))}")
            "wait" -> idleFor(arg.toLong())
            else -> println("[launcher] unknown command: $cmd")
        }
        compose.waitForIdle()
        printScreen()
    }

    /** The texts on screen, in layout order, one node a line. */
    private fun printScreen() {
        fun walk(node: SemanticsNode, depth: Int) {
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
                ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
            if (texts != null) println("[screen] " + "  ".repeat(depth) + texts)
            node.children.forEach { walk(it, depth + 1) }
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { walk(it, 0) }
    }

    private fun File.isPipe() = java.nio.file.Files.readAttributes(toPath(), "unix:mode")["mode"].let { (it as Int) and 0xF000 == 0x1000 }
}
