/*
 * Registers the settings destination for the typed SettingsRoute, with its own push and pop
 * transitions. Its content forces edge-to-edge and landscape, gets a Hilt view-model scoped to the
 * back-stack entry, and passes the screen a back callback that pops the stack.
 */
package com.pelvero.feature.settings

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.routes.SettingsRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/**
 * Grafo de navegación de `:feature:settings`.
 */
fun NavGraphBuilder.settingsScreen(navController: NavController) {

    // The push pair runs when this destination is navigated to or away from, and the pop pair runs
    // when the back stack unwinds into or out of it.
    composable<SettingsRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
    ) {
        // Pantalla POS: edge-to-edge y bloqueo en horizontal.
        ApplyEdgeToEdge()
        LockToOrientationLandscape()

        // hiltViewModel<T> con alcance de backstack
        val viewModel = hiltViewModel<SettingsViewModel>()
        // Volver: saca la pantalla de la pila.
        val goBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }

        // goBack is remembered with navController as the key, so the lambda stays the same across
        // recompositions until the controller changes.
        SettingsScreen(
            viewModel,
            SettingsContract.ScreenCallbacks(onBack = goBack)
        )
    }
}
