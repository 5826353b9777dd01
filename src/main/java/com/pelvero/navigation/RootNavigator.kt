package com.pelvero.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.businessday.BusinessDayGateState

/**
 * Used for both fade in and fade out, so the two shells cross-fade over the same 350 ms.
 */
private const val ROOT_TRANSITION_MS = 350

/**
 * Top-level Navigation-Compose host for PelveRo. Combines the
 * [TerminalAuthState] with [BusinessDayGateState] to pick which [RootShell]
 * to render. The state machine is a pure function over those two states —
 * no side effects, easy to reason about.
 *
 * Routing decision:
 *
 * ```
 * authState         businessDayState    shell
 * ----------------- ------------------- -----------
 * null              *                   Loading
 * Unpaired          *                   Pairing
 * PairedLocked      *                   Main
 * Active            Unknown             Loading
 * Active            NotOpen             Main
 * Active            Open / Closing      Main
 * ```
 *
 * The Main shell is the [MainNavHost].
 *
 * Animation specs: 350ms fade.
 */
@Composable
fun RootNavigator(
    authState: TerminalAuthState?,
    businessDayState: BusinessDayGateState,
    modifier: Modifier = Modifier,
) {
    // As an expression this when must cover every auth state, so a new state needs a shell here.
    val shell: RootShell = when (authState) {
        // Auth state not yet known — show the loading shell.
        null -> RootShell.Loading

        // Pairing flow owns the screen.
        TerminalAuthState.Unpaired -> RootShell.Pairing

        // Locked: routed into the Main shell.
        is TerminalAuthState.PairedLocked -> RootShell.Main

        // Active: gate on the business-day state.
        is TerminalAuthState.Active -> when (businessDayState) {
            // Keeps an Active terminal out of Main until the business-day state is known.
            BusinessDayGateState.Unknown -> RootShell.Loading
            // MainNavHost receives businessDayState and tells these three apart itself.
            BusinessDayGateState.NotOpen,
            BusinessDayGateState.Open,
            BusinessDayGateState.Closing,
            -> RootShell.Main
        }
    }

    // Keyed on the shell, so changes inside one shell, such as Open to Closing, cause no fade.
    AnimatedContent(
        targetState = shell,
        transitionSpec = {
            fadeIn(tween(ROOT_TRANSITION_MS)) togetherWith
                fadeOut(tween(ROOT_TRANSITION_MS))
        },
        label = "RootNavigator",
        modifier = modifier,
    ) { target ->
        when (target) {
            // A blank themed surface, so the fade never shows an uncoloured background.
            RootShell.Loading -> Box(
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colorScheme.background),
            )
            // A fresh nav controller is created each time the Pairing shell enters.
            RootShell.Pairing -> PairingNavHost()
            // The same lambda renders the outgoing shell, so while Main fades out authState may
            // already be null.
            RootShell.Main -> {
                // authState is non-null here by construction; fall back to
                // Unpaired otherwise.
                val safeAuth: TerminalAuthState = authState ?: TerminalAuthState.Unpaired
                // businessDayState can be Unknown here only when authState is PairedLocked.
                MainNavHost(
                    authState = safeAuth,
                    businessDayState = businessDayState,
                )
            }
        }
    }
}

/** Root-shell selection rendered by [RootNavigator]. */
private enum class RootShell { Loading, Pairing, Main }
