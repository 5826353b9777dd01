/*
 * Registers the station-picker destination in a navigation graph: it uses the push/pop
 * transitions, applies edge-to-edge display and a landscape lock, gets a Hilt-scoped view model,
 * and gives the screen a callback that navigates to the kitchen board with the chosen station's id
 * and name.
 */
package com.pelvero.feature.kitchendisplay.picker

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelvero.core.navigation.routes.KitchenBoardRoute
import com.pelvero.core.navigation.routes.KitchenStationPickerRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

public fun NavGraphBuilder.kitchenStationPickerScreen(navController: NavController): Unit {
  // The empty typeMap means the route has no custom-typed arguments, and no deep links lead here.
  composable<KitchenStationPickerRoute>(typeMap = emptyMap(), deepLinks = emptyList(),
      enterTransition = { posPushEnter() }, exitTransition = { posPushExit() },
      popEnterTransition = { posPopEnter() }, popExitTransition = { posPopExit() },
      sizeTransform = null) { backStackEntry: NavBackStackEntry ->
    ApplyEdgeToEdge()
    LockToOrientationLandscape()
    val viewModel = hiltViewModel<KitchenStationPickerViewModel>()
    // Keyed on navController, the lambda survives recomposition, so the callbacks data class stays
    // equal until the controller changes.
    val navigateToBoard: (String, String) -> Unit = remember(navController) {
      { stationId: String, stationName: String ->
        navController.navigate(KitchenBoardRoute(stationId, stationName))
      }
    }
    val callbacks = KitchenStationPickerContract.ScreenCallbacks(onStationChosen = navigateToBoard)
    KitchenStationPickerScreen(viewModel = viewModel, callbacks = callbacks)
  }
}
