package com.pelvero.feature.dashboard

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelvero.core.navigation.routes.DashboardRoute
import com.pelvero.core.navigation.routes.OrderRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

import java.util.UUID

fun NavGraphBuilder.dashboardScreen(navController: NavController) {
    composable<DashboardRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        val screenModel: DashboardViewModel = hiltViewModel()
        // Keyed on navController so DashboardScreen gets the same lambda across recompositions. A
        // null orderId makes OrderRoute start a new order of orderType, with the table number and
        // the guest count passed on.
        val onOpen = remember(navController) {
            { orderType: String,
            tableNumber: Int?,
            guests: Int?,
            ->
                navController.navigate(OrderRoute(orderId = null, type = orderType, tableNumber = tableNumber, guests = guests))
            }
        }
        // Existing orders are addressed only by the string form of their id.
        val onOpenOrder = remember(navController) {
            { orderId: UUID -> navController.navigate(OrderRoute(orderId = orderId.toString())) }
        }
        // onStartOrder takes the new-order callback; onOrderSelected takes the id-based one.
        DashboardScreen(
            viewModel = screenModel,
            callbacks = DashboardContract.ScreenCallbacks(
                onStartOrder = onOpen,
                onOrderSelected = onOpenOrder,
            ),
        )
    }
}
