/*
 * Registers the pairing screen as a navigation destination keyed by PairingRoute, using the shared
 * push and pop screen transitions.
 */
package com.pelvero.feature.auth.pairing

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelvero.core.navigation.routes.PairingRoute
import com.pelvero.core.navigation.transitions.posPopEnter
import com.pelvero.core.navigation.transitions.posPopExit
import com.pelvero.core.navigation.transitions.posPushEnter
import com.pelvero.core.navigation.transitions.posPushExit

fun NavGraphBuilder.pairingScreen() {
    // The push transitions run when navigation moves forward onto or off this screen, and the pop
    // transitions run when the back stack is popped.
    composable<PairingRoute>(
        enterTransition = { posPushEnter() },
        exitTransition = { posPushExit() },
        popEnterTransition = { posPopEnter() },
        popExitTransition = { posPopExit() },
        content = ComposableSingletons.pairingDestination,
    )
}
