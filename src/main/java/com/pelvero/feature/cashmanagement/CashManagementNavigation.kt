/*
 * Registers the cash management destination with push and pop transitions; each time it is shown,
 * the entry applies edge-to-edge and landscape lock, gets its Hilt view model and renders the
 * screen with a callback that moves to the business day route.
 */
package com.pelvero.feature.cashmanagement

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.BusinessDayRoute
import com.pelvero.core.navigation.routes.CashManagementRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

fun NavGraphBuilder.cashManagementScreen(navController: NavController) {
    composable<CashManagementRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        val viewModel = hiltViewModel<CashManagementViewModel>()
        // Keyed on navController, so the same lambda instance survives recompositions until the
        // controller changes.
        val onDayClosed = remember(navController) {
            {
                navController.navigate(BusinessDayRoute) {
                    // Inclusive pop removes this destination from the back stack too, so pressing
                    // back on the business day screen does not return here.
                    popUpTo(CashManagementRoute) { inclusive = true }
                }
            }
        }
        CashManagementScreen(
            viewModel = viewModel,
            callbacks = CashManagementContract.ScreenCallbacks(onDayClosed = onDayClosed),
        )
    }
}
