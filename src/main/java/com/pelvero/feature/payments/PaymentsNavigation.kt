/*
 * Registers the payments destination with the shared push and pop transitions, forces edge-to-edge
 * landscape display, and makes completion return to the tables screen.
 */
package com.pelvero.feature.payments

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.PaymentsRoute
import com.pelvero.core.navigation.routes.TablesRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

fun NavGraphBuilder.paymentsScreen(navController: NavController) {
    composable<PaymentsRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        // hiltViewModel scopes the view model to this back stack entry, so it survives
        // recomposition and lasts until the entry is popped.
        val vm = hiltViewModel<PaymentsViewModel>()
        // On completion, everything above the tables route is popped, and the tables screen itself
        // stays on the stack.
        PaymentsScreen(
            vm,
            PaymentsContract.ScreenCallbacks(
                onComplete = {
                    navController.popBackStack(TablesRoute, inclusive = false)
                },
            ),
        )
    }
}
