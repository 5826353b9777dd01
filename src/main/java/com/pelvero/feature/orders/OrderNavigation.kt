/*
 * Registers the order destination in a navigation graph with push and pop slide transitions, then
 * builds the order screen from a Hilt-provided view model. Navigation stays here: the screen only
 * receives callbacks, which this function maps onto the NavController.
 */
package com.pelvero.feature.orders

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.OrderRoute
import com.pelvero.core.navigation.routes.PaymentRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/** Wire the order UI: edge-to-edge, locked to landscape, with back popping the stack and a
 *  navigation to the payment route once the order reaches payment. */
fun NavGraphBuilder.orderScreen(navController: NavController) {
    // Push transitions run when navigating forward to or past this route, pop transitions when
    // returning via back.
    composable<OrderRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        // Inside a navigation graph, the view model is scoped to this back-stack entry.
        val viewModel: OrderViewModel = hiltViewModel()
        // orderId and orderNumber from the screen are passed unchanged into PaymentRoute.
        OrderScreen(
            viewModel = viewModel,
            callbacks =
                OrderContract.ScreenCallbacks(
                    onBack = { navController.popBackStack() },
                    onNavigateToPayment = { orderId, orderNumber ->
                        navController.navigate(PaymentRoute(orderId = orderId, orderNumber = orderNumber))
                    },
                ),
        )
    }
}
