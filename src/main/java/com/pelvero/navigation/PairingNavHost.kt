/*
 * Shows the pairing flow in its own navigation graph, with a controller of its own that starts at
 * PairingRoute and adds only the pairing destination.
 */
package com.pelvero.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.pelvero.core.navigation.routes.PairingRoute
import com.pelvero.feature.auth.pairing.pairingScreen

/**
 * Auth-graph NavHost — contains only the Pairing destination, so this host
 * is single-entry.
 */
@Composable
fun PairingNavHost(modifier: Modifier = Modifier) {
    // Remembered so recompositions keep the same back stack instead of creating a fresh
    // controller.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = PairingRoute,
        modifier = modifier,
    ) {
        // The graph must contain startDestination, and this is the only destination added here.
        pairingScreen()
    }
}
