package com.pelvero.feature.tables

import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelvero.core.navigation.extensions.navigateToOrder
import com.pelvero.core.navigation.extensions.navigateToSettings
import com.pelvero.core.navigation.routes.TablesRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape

/**
 * Navigation configuration for the Tables screen.
 */
fun NavGraphBuilder.tablesScreen(navController: NavController) {
    // The push transitions run when navigating forward into or away from this screen, and the pop
    // transitions run on back navigation. Each lambda passes its transition scope to the shared
    // helpers.
    composable<TablesRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() }
    ) {
        // Enable edge-to-edge mode for immersive UI experience
        ApplyEdgeToEdge()
        // Lock to landscape orientation
        LockToOrientationLandscape()

        // hiltViewModel() scopes the model to this back stack entry, so the same instance survives
        // recomposition and configuration changes and is cleared when the entry is removed from
        // the back stack.
        val model: TablesViewModel = hiltViewModel()

        // Create navigation callbacks with remember to prevent recreation on recomposition.
        // These callbacks are stable references that won't change as long as navController is the same.
        val onOpenOrders = remember(navController) { { _: String -> navController.navigateToOrder() } }
        val onOpenSettings = remember(navController) { { navController.navigateToSettings() } }

        // Bundle navigation callbacks into a single ScreenCallbacks object for cleaner API
        val callbacks = TablesContract.ScreenCallbacks(
            onOpenOrders = onOpenOrders,
            onOpenSettings = onOpenSettings
        )

        // Render the TablesScreen with all necessary parameters
        TablesScreen(
            viewModel = model,
            callbacks = callbacks
        )
    }
}
