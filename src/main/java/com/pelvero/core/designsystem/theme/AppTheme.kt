/*
 * Wires the PelveRo design tokens into Compose. PosTheme provides the chosen theme's extra colors,
 * then a MaterialTheme with its color scheme, posTypography and PosShapes, then a full-size
 * Surface around the content. AppTheme's composable getters read those values back from the
 * composition, so they reflect PosTheme only when called inside its content. When no theme is
 * passed, the system dark-mode setting picks Midnight or Daylight.
 */
package com.pelvero.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelvero.core.designsystem.theme.colors.ExtraColorScheme
import com.pelvero.core.designsystem.theme.colors.ExtraColorSchemeProvider
import com.pelvero.core.designsystem.theme.colors.LocalExtraColors
import com.pelvero.core.designsystem.theme.domain.PelveRoTheme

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
     * This value comes from LocalExtraColors, as set by ExtraColorSchemeProvider, not from
     * MaterialTheme.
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

/**
 * Composable only because isSystemInDarkTheme reads the current configuration; the choice itself
 * is delegated to findThemeOrDefault.
 */
@Composable
fun defaultPelveRoTheme(): PelveRoTheme {
    return findThemeOrDefault(isSystemInDarkTheme())
}

/**
 * A plain function that can be used outside composition; for example, false gives Daylight and
 * true gives Midnight.
 */
fun findThemeOrDefault(isDark: Boolean): PelveRoTheme {
    return when (isDark) {
        true -> PelveRoTheme.Midnight
        else -> PelveRoTheme.Daylight
    }
}

@Composable
fun PosTheme(
    modifier: Modifier = Modifier,
    pelveRoTheme: PelveRoTheme = defaultPelveRoTheme(),
    content: @Composable () -> Unit,
) {
    // The provider wraps MaterialTheme so that the content sees both the extra colors and the
    // Material tokens.
    ExtraColorSchemeProvider(extraColorScheme = pelveRoTheme.extraColorScheme) {
        MaterialTheme(
            colorScheme = pelveRoTheme.colorScheme,
            typography = posTypography,
            shapes = PosShapes,
        ) {
            // This Surface sits inside the MaterialTheme block, so its background and content
            // colors come from pelveRoTheme. fillMaxSize is added to the caller's modifier.
            Surface(
                modifier = modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground,
                content = content,
            )
        }
    }
}
