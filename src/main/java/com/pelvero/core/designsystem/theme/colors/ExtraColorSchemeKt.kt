@file:JvmName("ExtraColorSchemeKt")

package com.pelvero.core.designsystem.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

// Has no default; reading it outside ExtraColorSchemeProvider fails.
val LocalExtraColors = staticCompositionLocalOf<ExtraColorScheme> {
    error("No ExtraColorScheme provided.")
}

/**
 * The local is static, so providing a different instance recomposes all of content, not only the
 * readers. Reassigning colours on the same instance avoids that.
 */
@Composable
fun ExtraColorSchemeProvider(
        extraColorScheme: ExtraColorScheme,
        content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
            LocalExtraColors provides extraColorScheme,
            content = content,
    )
}
