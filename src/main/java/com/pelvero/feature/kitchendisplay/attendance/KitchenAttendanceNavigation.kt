/*
 * Adds the kitchen attendance destination to a navigation graph with push and pop transitions,
 * edge-to-edge layout and a landscape lock, and wires the screen's leave-to-board callback to
 * popping the back stack.
 */
package com.pelvero.feature.kitchendisplay.attendance

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.KitchenAttendanceRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/**
 * Registers the kitchen attendance screen into the caller-owned [NavGraphBuilder].
 * Landscape-locked.
 */
fun NavGraphBuilder.kitchenAttendanceScreen(navController: NavController) {
    composable<KitchenAttendanceRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        val viewModel = hiltViewModel<KitchenAttendanceViewModel>()
        // Remembered per navController so the lambda keeps its identity across recompositions, and
        // the callbacks object built below stays stable.
        val onLeaveToBoard: () -> Unit = remember(navController) {
            {
                // Leaving means returning to whatever entry sits beneath this one on the back
                // stack.
                navController.popBackStack()
            }
        }
        KitchenAttendanceScreen(
            viewModel = viewModel,
            callbacks = KitchenAttendanceContract.ScreenCallbacks(onLeaveToBoard),
        )
    }
}
