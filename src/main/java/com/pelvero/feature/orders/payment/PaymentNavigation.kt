/*
 * Adds the payment destination to a navigation graph. Opening PaymentRoute runs the screen's setup
 * calls, gets a PaymentViewModel through Hilt, and gives PaymentScreen a close callback that pops
 * the back stack.
 */
package com.pelvero.feature.orders.payment

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.PaymentRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/**
 * Registers the type-safe Payment route. The screen is drawn edge-to-edge,
 * locked to landscape, and opens and closes with the shared POS push/pop
 * transitions.
 */
public fun NavGraphBuilder.paymentScreen(navController: NavController) {
    composable<PaymentRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        ApplyEdgeToEdge()
        LockToOrientationLandscape()

        // Inside a navigation destination, hiltViewModel uses the current back stack entry as its
        // owner, so the ViewModel survives recomposition and lasts until this entry is popped.
        val viewModel = hiltViewModel<PaymentViewModel>()
        // The remember call keeps the same lambda across recompositions and builds a new one only
        // when navController changes. The Boolean from popBackStack is dropped.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

        PaymentScreen(
            viewModel = viewModel,
            callbacks = PaymentContract.ScreenCallbacks(onClose = onBack),
        )
    }
}
