/*
 * A fixed spacing scale in dp, from 2 to 32, read through AppTheme.spacing.
 */
package com.pelvero.core.designsystem.theme

import androidx.compose.ui.unit.dp

object AppSpacing {
    val xxs = 2.dp
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 20.dp
    val xxl = 24.dp
    val xxxl = 32.dp
}
