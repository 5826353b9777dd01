/*
 * Fills the available space with a column centered both ways inside xxl padding, showing a title
 * and, below it, an optional message. The title uses onBackground and titleLarge; the message uses
 * the quieter onSurfaceVariant and bodyMedium.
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

import com.pelvero.core.designsystem.theme.AppTheme

/** Centered title with optional message text. */
@Composable
fun EmptyState(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    // fillMaxSize comes after the caller's modifier, so the column takes the whole area it is
    // given and centers its content within that area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = AppTheme.typography.titleLarge,
            color = AppTheme.colorScheme.onBackground,
        )
        // A null message draws only the title; an empty string still adds a Text.
        if (message != null) {
            Text(
                text = message,
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
