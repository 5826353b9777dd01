/*
 * Keeps one stored composable lambda that draws a progress spinner, sized by PROGRESS_SIZE and
 * tinted with the theme's primary color.
 */
package com.pelvero.feature.dashboard.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvero.core.designsystem.theme.AppTheme

internal object ComposableSingletonsWoltPendingDialogKt {
    /**
     * Built once inside this object, so every caller reuses the same lambda instance.
     */
    val pendingProgressLambda: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(PROGRESS_SIZE),
            color = AppTheme.colorScheme.primary,
        )
    }
}
