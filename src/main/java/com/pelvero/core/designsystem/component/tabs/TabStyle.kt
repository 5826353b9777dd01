/*
 * Holds the per-size height, shape, padding and font size that PosFilterTabs applies to each tab.
 */
package com.pelvero.core.designsystem.component.tabs

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

internal data class TabStyle(
    val height: Dp,
    val shape: Shape,
    val horizontalPadding: Dp,
    val fontSize: TextUnit,
)
