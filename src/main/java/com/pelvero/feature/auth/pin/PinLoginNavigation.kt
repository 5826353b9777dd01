/*
 * Registers the PIN login destination in a Compose navigation graph, using the shared push and pop
 * transitions.
 */
package com.pelvero.feature.auth.pin

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.PinLoginRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

fun NavGraphBuilder.pinLoginScreen() {
    composable<PinLoginRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        // On each composition it first applies edge-to-edge display and locks landscape
        // orientation, then builds the screen.
        ApplyEdgeToEdge()
        LockToOrientationLandscape()
        // hiltViewModel scopes the view model to this back stack entry, so it outlives
        // recomposition while the entry stays.
        val viewModel = hiltViewModel<PinLoginViewModel>()
        PinLoginScreen(
            viewModel = viewModel,
            callbacks = PinLoginContract.ScreenCallbacks(
                onSessionStarted = {},
            ),
        )
    }
}
