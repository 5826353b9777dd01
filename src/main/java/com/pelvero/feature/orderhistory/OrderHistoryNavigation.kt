/*
 * Registers the order history destination in a navigation graph with push and pop animations,
 * edge-to-edge drawing, a landscape lock and a Hilt view model.
 */
package com.pelvero.feature.orderhistory

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.OrderHistoryRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

fun NavGraphBuilder.orderHistoryScreen() {
    // Keyed by the OrderHistoryRoute type; push transitions play on forward navigation, pop
    // transitions on back.
    composable<OrderHistoryRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        // hiltViewModel scopes this to the back stack entry, so it survives recomposition until
        // the entry is popped.
        val viewModel: OrderHistoryViewModel = hiltViewModel()
        OrderHistoryScreen(viewModel = viewModel)
    }
}
