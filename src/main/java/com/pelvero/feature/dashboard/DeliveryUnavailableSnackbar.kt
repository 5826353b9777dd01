/*
 * Shows one fixed message in the given snackbar host; show suspends until that snackbar is
 * dismissed or times out.
 */
package com.pelvero.feature.dashboard

import androidx.compose.material3.SnackbarHostState

internal class DeliveryUnavailableSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val deliveryUnavailable: String,
) {
    suspend fun show() {
        snackbarHostState.showSnackbar(deliveryUnavailable)
    }
}
