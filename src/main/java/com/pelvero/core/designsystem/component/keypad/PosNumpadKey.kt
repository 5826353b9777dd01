/*
 * Draws one numpad key as a clickable rounded box with a centered icon or text label. Clipping
 * comes before the background, border and click handler, so the fill and press ripple stay inside
 * the rounded outline.
 */
package com.pelvero.core.designsystem.component.keypad

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme

/**
 * The same radius shapes both the clip and the border, so the outline follows the clipped edge.
 */
private val KEY_CORNER = 20.dp
private val KEY_BORDER = 1.dp
private val ICON_SIZE = 64.dp
private val DIGIT_FONT_SIZE = 66.sp

@Composable
fun PosNumpadKey(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    icon: ImageVector? = null,
    textStyle: TextStyle? = null,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(KEY_CORNER))
            .background(AppTheme.colorScheme.surface)
            .border(KEY_BORDER, AppTheme.colorScheme.outline, RoundedCornerShape(KEY_CORNER))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // When both icon and label are given, only the icon is shown; with neither, the key is an
        // empty clickable box.
        when {
            // With a null content description, screen readers get no text for icon keys.
            icon != null -> Icon(icon, contentDescription = null, modifier = Modifier.size(ICON_SIZE), tint = AppTheme.colorScheme.onSurface)
            // A caller's textStyle fully replaces the default 66 sp, normal-weight bodyLarge
            // style.
            label != null -> Text(label, color = AppTheme.colorScheme.onSurface, style = textStyle ?: AppTheme.typography.bodyLarge.copy(fontSize = DIGIT_FONT_SIZE, fontWeight = FontWeight.Normal))
        }
    }
}
