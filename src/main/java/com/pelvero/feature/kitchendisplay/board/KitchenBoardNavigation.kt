/*
 * Registers the kitchen board destination in the nav graph with the shared push and pop
 * transitions. On entry it forces an edge-to-edge, landscape layout and obtains the Hilt-provided
 * view model. It wires the board's callbacks to navigation: leaving goes to the station picker,
 * and attendance is pushed on top.
 */
package com.pelvero.feature.kitchendisplay.board

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.KitchenAttendanceRoute
import com.pelvero.core.navigation.routes.KitchenBoardRoute
import com.pelvero.core.navigation.routes.KitchenStationPickerRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

fun NavGraphBuilder.kitchenBoardScreen(navController: NavController) {
    composable<KitchenBoardRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        val viewModel: KitchenBoardViewModel = hiltViewModel()
        // Changing station pops any existing station picker entry before navigating to it.
        KitchenBoardScreen(
            viewModel = viewModel,
            callbacks = KitchenBoardContract.ScreenCallbacks(
                onLeaveToPicker = {
                    navController.navigate(KitchenStationPickerRoute) {
                        // popUpTo also removes every entry above the picker, so the board itself
                        // leaves the back stack when a picker sits below it; with no picker on the
                        // stack nothing is popped.
                        popUpTo(KitchenStationPickerRoute) { inclusive = true }
                    }
                },
                onOpenAttendance = { navController.navigate(KitchenAttendanceRoute) },
            ),
        )
    }
}
