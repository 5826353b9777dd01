@file:JvmName("AppThemeKt")

package com.pelvero.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelvero.core.designsystem.theme.colors.ExtraColorSchemeProvider
import com.pelvero.core.designsystem.theme.domain.PelveRoTheme

@Composable
fun defaultPelveRoTheme(): PelveRoTheme {
    val isDarkTheme = isSystemInDarkTheme()
    return findThemeOrDefault(isDarkTheme)
}

/**
 * Any dark setting maps to Midnight; everything else maps to Daylight.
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
    // The extra colors are provided outside MaterialTheme, so content can read both.
    ExtraColorSchemeProvider(colors = pelveRoTheme.extraColorScheme) {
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
