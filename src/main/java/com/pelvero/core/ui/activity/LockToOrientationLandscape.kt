package com.pelvero.core.ui.activity

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Stops sensor-driven rotation of the activity that hosts this composable, keeping it
 * in the device's natural orientation. The setting is left in place when the
 * composition is disposed.
 *
 * Declared on the activity itself (rather than only on the consuming composable) so
 * Android does not rotate the activity under the composition.
 *
 * Safe to call from any composable; no-ops when there is no [ComponentActivity] host
 * (e.g. previews).
 */
@Composable
fun LockToOrientationLandscape() {
    val activity = LocalActivity.current as? ComponentActivity ?: return
    // Keyed on the activity, so the request is applied again to each new host activity instance.
    DisposableEffect(activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Nothing is undone on dispose, so rotation stays blocked until something else sets
        // requestedOrientation.
        onDispose {}
    }
}
