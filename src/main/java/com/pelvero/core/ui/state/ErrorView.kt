/*
 * Shows a message in the theme's error color, centered in a column that fills the available space.
 * A retry button with localized text appears below the message only when a retry callback is
 * supplied.
 */
package com.pelvero.core.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.R

/**
 * Centered error state with an optional retry button.
 */
@Composable
fun ErrorView(
    message: String,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
) {
    // spacedBy with CenterVertically puts lg spacing between the message and the button while
    // still centering both vertically; with no button there is no gap.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            style = AppTheme.typography.bodyLarge,
            color = AppTheme.colorScheme.error,
        )
        // A null onRetry leaves the button out entirely rather than disabling it.
        if (onRetry != null) {
            PosFilledButton(onClick = onRetry) {
                Text(stringResource(R.string.error_view_retry))
            }
        }
    }
}
