package com.pelvero.core.ui.state

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

/**
 * Shows [error] as a snackbar on [snackbarHostState], with the text that [message] gives for it.
 * [onDismiss] runs once the snackbar is gone, so the caller can clear the error. A null error
 * shows nothing.
 */
@Composable
fun <T : Any> SnackbarErrorHandler(
    snackbarHostState: SnackbarHostState,
    error: T?,
    message: @Composable (T) -> String,
    onDismiss: () -> Unit,
) {
    if (error == null) return
    val text = message(error)
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Keyed on the error, so the same error is shown once and a new one shows again.
    LaunchedEffect(error) {
        snackbarHostState.showSnackbar(text)
        currentOnDismiss()
    }
}
