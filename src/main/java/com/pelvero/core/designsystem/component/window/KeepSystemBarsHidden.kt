/*
 * Keeps system bars hidden for whichever window hosts the composition. The composable resolves the
 * target window once per view and dialog-window pair, and the private helper picks one of three
 * hiding paths by window kind and API level. The effect hides the bars at once, hides them again
 * on each focus gain, and unregisters its listener when it leaves composition or its keys change.
 */
package com.pelvero.core.designsystem.component.window

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the system bars for the window hosting this composition (the dialog window when the
 * [View]'s parent is a [DialogWindowProvider], otherwise through the [View] itself) and
 * re-applies the hidden state whenever the window regains focus, using a
 * [ViewTreeObserver.OnWindowFocusChangeListener].
 */
@Composable
fun KeepSystemBarsHidden() {
    val view = LocalView.current
    // This is non-null only when the view's parent implements DialogWindowProvider, as inside a
    // Compose Dialog.
    val dialogWindow = (view.parent as? DialogWindowProvider)?.window

    // Keyed on both values, so a new view or dialog window disposes the old listener and runs the
    // hide again.
    DisposableEffect(view, dialogWindow) {
        hideSystemBars(dialogWindow, view)

        // Bars can come back while the window lacks focus, so each time focus returns they are
        // hidden again; losing focus does nothing.
        val listener =
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    hideSystemBars(dialogWindow, view)
                }
            }
        // The observer is captured at registration because a view's ViewTreeObserver can be
        // replaced after attach, and disposal needs something to fall back on.
        val observer = view.viewTreeObserver
        observer.addOnWindowFocusChangeListener(listener)
        onDispose {
            // Prefers the view's current observer and falls back to the captured one only when the
            // current one is dead. Removal is skipped if neither is alive, because calling methods
            // on a dead observer throws.
            val currentObserver: ViewTreeObserver =
                if (view.viewTreeObserver.isAlive) {
                    view.viewTreeObserver
                } else {
                    observer
                }
            if (currentObserver.isAlive) {
                currentObserver.removeOnWindowFocusChangeListener(listener)
            }
        }
    }
}

private fun hideSystemBars(
    dialogWindow: Window?,
    view: View,
) {
    if (dialogWindow != null) {
        // Below API 30 the dialog window is first set not to fit system windows; from API 30
        // onward this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
        }
        val insetsController = WindowInsetsControllerCompat(dialogWindow, view)
        // A swipe shows the bars briefly, and they then hide again without leaving the hidden
        // state.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // If the view has no insets controller, the safe call skips hiding entirely.
        view.windowInsetsController?.apply {
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsets.Type.systemBars())
        }
    } else {
        // On pre-API-30 non-dialog windows, the immersive-sticky flags are ORed into the existing
        // visibility, so flags set elsewhere are kept.
        @Suppress("DEPRECATION")
        val flags =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        @Suppress("DEPRECATION")
        view.systemUiVisibility = view.systemUiVisibility or flags
    }
}
