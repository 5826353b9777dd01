/*
 * Holds the composable content for the attendance navigation destination. It enables edge-to-edge
 * drawing and landscape orientation, then gets the Hilt-provided `AttendanceViewModel` for the
 * current back stack entry and renders `AttendanceScreen` with it.
 */
package com.pelvero.feature.attendance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

object ComposableSingletonsAttendanceNavigationKt {
  internal var content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ApplyEdgeToEdge()
    LockToOrientationLandscape()
    val viewModel: AttendanceViewModel = hiltViewModel<AttendanceViewModel>()
    AttendanceScreen(viewModel)
  }
}
