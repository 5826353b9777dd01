/*
 * Two clickable chrome controls that share one outlined look: each clips to the theme's large
 * shape, draws a one-pixel-density outline border in the theme outline color, then makes the whole
 * area clickable. BarIconButton centers an untinted icon in a fixed square, while
 * WorkspaceAttendancePill lays out text followed by a tinted icon in a fixed-height row whose
 * width follows its content plus horizontal padding.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme

/** Sizing for the workspace chrome bar buttons and attendance pill. */
private val BAR_ICON_BUTTON_SIZE = 56.dp
/**
 * A 32dp icon centered in the 56dp button leaves 12dp of clear space on each side.
 */
private val BAR_ICON_SIZE = 32.dp
private val PILL_HEIGHT = 56.dp
private val PILL_ICON_SIZE = 32.dp
private val CHROME_BORDER_WIDTH = 1.dp
private val PILL_FONT_SIZE = 17.sp

@Composable
fun BarIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before clickable, so the press ripple stays inside the rounded shape instead
    // of filling the square bounds.
    Box(
        modifier = modifier
            .size(BAR_ICON_BUTTON_SIZE)
            .clip(AppTheme.shapes.large)
            .border(CHROME_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(BAR_ICON_SIZE),
            tint = Color.Unspecified,
        )
    }
}

@Composable
fun WorkspaceAttendancePill(
    text: String,
    icon: ImageVector,
    iconTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after clickable, so the padded margin around the text and icon also
    // responds to taps.
    Row(
        modifier = modifier
            .height(PILL_HEIGHT)
            .clip(AppTheme.shapes.large)
            .border(CHROME_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.spacing.xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyLarge.copy(fontSize = PILL_FONT_SIZE),
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(PILL_ICON_SIZE),
            tint = iconTint,
        )
    }
}
