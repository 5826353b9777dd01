/*
 * Shows a centered spinner in the theme's primary color, filling whatever area its modifier
 * allows.
 */
package com.pelvero.core.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pelvero.core.designsystem.theme.AppTheme

/** Centered progress indicator filling the available area. */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size it sets bounds the area that fillMaxSize then
    // fills.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppTheme.colorScheme.primary)
    }
}
