/*
 * Draws a close control: a fixed-size tile, clipped to the theme's medium shape and outlined in
 * the outline color, with a smaller close icon centered inside and tinted onSurface. The whole
 * tile is clickable. The defaults give a 44dp touch target around a 20dp glyph.
 */
package com.pelvero.core.designsystem.component.button

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme

private val DEFAULT_BOX_SIZE = 44.dp
private val DEFAULT_ICON_SIZE = 20.dp

private val BORDER_WIDTH = 1.dp

/**
 * A "Close" button: a rounded tile with an outlined border showing a close glyph.
 *
 * [boxSize] is the touch target; [iconSize] is the smaller glyph inside it.
 */
@Composable
fun PosCloseButton(
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    boxSize: Dp = DEFAULT_BOX_SIZE,
    iconSize: Dp = DEFAULT_ICON_SIZE,
) {
    // The caller's modifier comes first. Size then sets the tile, clip limits the click ripple to
    // the rounded shape, and the border uses that same shape.
    Box(
        modifier = modifier
            .size(boxSize)
            .clip(AppTheme.shapes.medium)
            .border(BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.medium)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the glyph as decorative for accessibility services.
        Icon(
            imageVector = PelveRoIcons.Close,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = AppTheme.colorScheme.onSurface,
        )
    }
}
