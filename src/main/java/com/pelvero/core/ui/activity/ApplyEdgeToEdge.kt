package com.pelvero.core.ui.activity

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Enables edge-to-edge rendering on the activity hosting this composable.
 *
 * Safe to call from any composable; no-ops when there is no
 * [ComponentActivity] host (e.g. previews).
 */
@Composable
fun ApplyEdgeToEdge() {
    val activity = LocalActivity.current as? ComponentActivity ?: return
    // Keyed on the activity, so it runs once per host, not on every recomposition.
    LaunchedEffect(activity) {
        activity.enableEdgeToEdge()
    }
}
