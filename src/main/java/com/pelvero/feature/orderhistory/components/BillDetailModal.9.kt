package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orderhistory.R

/**
 * The box is larger than the icon so the tap area extends beyond the glyph: (44 - 20) / 2 = 12dp
 * on each side.
 */
private val CLOSE_BOX: Dp = 44.dp
private val CLOSE_ICON: Dp = 20.dp
private val SPINNER_MIN_HEIGHT: Dp = 160.dp
private val SECONDARY_SIZE: TextUnit = 15.sp

/** Refund error banner; tapping it dismisses it. */
@Composable
private fun RefundErrorBanner(
    message: String,
    onDismiss: () -> Unit,
) {
    val colors = AppTheme.colorScheme
    // Order matters: clip comes before background and clickable so the tint and ripple follow the
    // rounded shape, and padding comes last so the whole padded area takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(colors.error.copy(alpha = 0.1f))
            .clickable(onClick = onDismiss)
            .padding(AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the font size is overridden; the other bodyMedium settings stay.
        Text(
            text = message,
            color = colors.error,
            style = AppTheme.typography.bodyMedium.copy(fontSize = SECONDARY_SIZE),
        )
    }
}

/** Centered loading spinner. */
@Composable
private fun LoadingBody() {
    // The minimum height keeps the modal from collapsing around the spinner while content is
    // loading.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = SPINNER_MIN_HEIGHT),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppTheme.colorScheme.primary)
    }
}

/**
 * Error state with the message centered above a filled retry button; each tap calls onRetry.
 */
@Composable
private fun ErrorBody(
    message: String,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        ModalActionButton(
            text = stringResource(R.string.order_history_retry),
            filled = true,
            onClick = onRetry,
        )
    }
}

@Composable
private fun CloseButton(onClose: () -> Unit) {
    PosCloseButton(
        onClick = onClose,
        contentDescription = stringResource(R.string.order_history_modal_close),
        boxSize = CLOSE_BOX,
        iconSize = CLOSE_ICON,
    )
}
