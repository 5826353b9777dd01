package com.pelvero.core.designsystem.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import com.pelvero.core.designsystem.theme.colors.ExtraColorScheme
import com.pelvero.core.designsystem.theme.colors.LocalExtraColors

/**
 * Application theme for PelveRo.
 *
 * ## Usage
 * Access theme tokens via the properties of this object:
 * ```kotlin
 * Text(
 *     style = AppTheme.typography.bodyMedium,
 *     color = AppTheme.colorScheme.onSurface
 * )
 * ```
 */
object AppTheme {
    val colorScheme: ColorScheme
        @Composable get() = MaterialTheme.colorScheme

    /**
     * Reads LocalExtraColors, so it needs an ExtraColorSchemeProvider above the caller.
     */
    val extraColorScheme: ExtraColorScheme
        @Composable get() = LocalExtraColors.current

    val typography: Typography
        @Composable get() = MaterialTheme.typography

    val shapes: Shapes
        @Composable get() = MaterialTheme.shapes

    // Non-composable properties
    val spacing: AppSpacing
        get() = AppSpacing
}
