/*
 * Draws an outlined action button as a centered label in a Box with a surface background and
 * outline border, all shaped by the theme's large shape. The disabled state fades the whole button
 * and turns off clicks instead of switching to other colors.
 */
package com.pelvero.core.designsystem.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme

private const val ENABLED_ALPHA = 1f
/**
 * Applied to the whole Box when disabled, so background, border and label dim together.
 */
private const val DISABLED_ALPHA = 0.38f
private val BUTTON_HEIGHT = 48.dp
private val BORDER_WIDTH = 1.dp
private val LABEL_FONT_SIZE = 17.sp

/**
 * Surface-filled outline button — surface background, thin outline border, prominent label.
 */
@Composable
public fun PosOutlinedActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = BUTTON_HEIGHT,
    labelColor: Color = AppTheme.colorScheme.primary,
) {
    // Clipping before clickable keeps the click ripple inside the rounded shape. The alpha comes
    // first in the chain, so it covers everything drawn after it.
    Box(
        modifier =
            modifier
                .alpha(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA)
                .height(height)
                .clip(AppTheme.shapes.large)
                .background(AppTheme.colorScheme.surface, AppTheme.shapes.large)
                .border(BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
                .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label color never changes with enabled; the disabled look comes only from the Box
        // alpha. The copy overrides only size and weight and keeps labelLarge's other attributes.
        Text(
            text = text,
            color = labelColor,
            style =
                AppTheme.typography.labelLarge.copy(
                    fontSize = LABEL_FONT_SIZE,
                    fontWeight = FontWeight.Medium,
                ),
        )
    }
}
