package com.pelvero.core.designsystem.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared dimensions for the POS buttons.
 */
object PosButtonDefaults {
    /** The progress indicator inside a loading button. */
    val SpinnerSize: Dp = 24.dp
    /**
     * Stroke width for that same progress indicator.
     */
    val SpinnerStroke: Dp = 2.dp
}
