/*
 * Wraps the Material 3 Scaffold, taking its container and content colours from AppTheme. All slots
 * and insets pass through unchanged. topBar, bottomBar and snackbarHost default to empty lambdas,
 * so a caller supplies only the parts it uses.
 */
package com.pelvero.core.designsystem.component.scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelvero.core.designsystem.theme.AppTheme

/**
 * Material 3 Scaffold on the theme's background and onBackground colours. [content] receives the
 * padding of the bars and of [contentWindowInsets].
 */
@Composable
fun PosScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    // contentColor sets the default colour inside the scaffold, so text and icons without an
    // explicit colour use onBackground.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        containerColor = AppTheme.colorScheme.background,
        contentColor = AppTheme.colorScheme.onBackground,
        contentWindowInsets = contentWindowInsets,
        content = content,
    )
}
