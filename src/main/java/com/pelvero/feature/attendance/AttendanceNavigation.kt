/*
 * Adds the attendance destination to a navigation graph, keyed by the type-safe AttendanceRoute.
 */
package com.pelvero.feature.attendance

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.AttendanceRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit

fun NavGraphBuilder.attendanceScreen() {
    // Forward navigation uses the push transitions and back navigation uses the pop ones, all
    // taken from the shared transitions package.
    composable<AttendanceRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
        content = ComposableSingletonsAttendanceNavigationKt.content,
    )
}
