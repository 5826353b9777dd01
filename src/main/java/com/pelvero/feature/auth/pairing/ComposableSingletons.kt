/*
 * Stores the pairing feature's composable lambdas as fields of one object, so each is built once
 * when the object initializes and the same instance is handed out on every use. One lambda is a
 * navigation destination that sets up the window and then shows the pairing screen. The others are
 * button labels, a title and a close icon, whose text is read from string resources when they
 * compose.
 */
package com.pelvero.feature.auth.pairing

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.activity.ApplyEdgeToEdge
import com.pelvero.core.ui.activity.LockToOrientationLandscape
import com.pelvero.feature.auth.R

object ComposableSingletons {

    /**
     * The back stack entry argument is not read; the pairing view model comes through Hilt from
     * the current view-model store owner.
     */
    internal val pairingDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        // Draw edge-to-edge
        ApplyEdgeToEdge()

        // Pairing is landscape-only (locked)
        LockToOrientationLandscape()
        PairingScreen(
            viewModel = hiltViewModel<PairingViewModel>(),
            callbacks = PairingContract.ScreenCallbacks(
                onPaired = {},
                onContactSupport = {},
            ),
        )
    }

    /**
     * The RowScope receiver matches a Material button's content slot, so this text sits inside the
     * button's row.
     */
    internal val scanQrLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pairing_scan_qr))
    }

    internal val grantCameraLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pairing_grant_camera))
    }

    /**
     * Tinted with the theme's onSurface colour; the content description gives screen readers the
     * close-scanner string.
     */
    internal val closeScannerIcon: @Composable () -> Unit = {
        Icon(
            imageVector = PelveRoIcons.Close,
            contentDescription = stringResource(R.string.pairing_close_scanner),
            tint = AppTheme.colorScheme.onSurface,
        )
    }

    /**
     * The same manual-entry string serves here as a plain title and below, with a RowScope
     * receiver, as a button label.
     */
    internal val manualEntryTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.pairing_debug_manual_entry))
    }

    internal val manualEntryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pairing_debug_manual_entry))
    }

    internal val manualSubmitLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pairing_debug_manual_submit))
    }
}
