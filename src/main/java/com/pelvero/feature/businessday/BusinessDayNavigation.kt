package com.pelvero.feature.businessday

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.BusinessDayRoute
import com.pelvero.core.navigation.routes.DashboardRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/**
 * Registers the Business Day opening screen in the nav graph. Once the day is
 * started the continuation goes to the dashboard with this route popped so
 * back can't return to the form.
 */
fun NavGraphBuilder.businessDayScreen(navController: NavController) {
    composable<BusinessDayRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        // hiltViewModel() scopes the ViewModel to this back stack entry. It survives recomposition
        // and configuration changes, and it is cleared once the route is popped.
        val viewModel: BusinessDayViewModel = hiltViewModel()
        BusinessDayScreen(
            viewModel = viewModel,
            callbacks = BusinessDayContract.ScreenCallbacks(
                onStarted = remember(navController) {
                    {
                        // Go to the dashboard with the opening form popped so
                        // back doesn't lead to the form again.
                        navController.navigate(DashboardRoute) {
                            popUpTo(BusinessDayRoute) { inclusive = true }
                        }
                    }
                },
            ),
        )
    }
}
