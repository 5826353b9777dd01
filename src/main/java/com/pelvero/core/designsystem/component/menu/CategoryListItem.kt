/*
 * Renders one selectable category row, deriving every colour and the label weight from the single
 * `selected` flag and the theme. The row tint, circle fill and label colour are each chosen before
 * layout; when unselected they fall back to transparent or a faded onSurface. The row is clipped
 * to the theme's large shape before it is painted and made clickable, so both the tint and the
 * press ripple stay inside the rounded corners. No state is held here: the caller owns selection
 * and changes it through onClick.
 */
package com.pelvero.core.designsystem.component.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme

private const val SELECTED_BACKGROUND_ALPHA = 0.1f
/**
 * Together with the text alpha below, an unselected label at 0.5 is five times as opaque as its
 * circle at 0.1, so the name stays readable while the circle nearly disappears.
 */
private const val UNSELECTED_CIRCLE_ALPHA = 0.1f
private const val UNSELECTED_TEXT_ALPHA = 0.5f

private val ITEM_HEIGHT = 52.dp
private val CIRCLE_SIZE = 24.dp

// Overrides the font size of the `bodyLarge` style used for the label.
private val LABEL_FONT_SIZE = 17.sp

/**
 * Selectable category row: a small coloured circle followed by a single-line `Text`.
 * Background tint is `primary.copy(alpha = .10f)` with `large` shape when selected,
 * transparent otherwise.
 */
@Composable
fun CategoryListItem(
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = AppTheme.shapes.large

    val background =
        if (selected) {
            AppTheme.colorScheme.primary.copy(alpha = SELECTED_BACKGROUND_ALPHA)
        } else {
            Color.Transparent
        }
    val circleColor =
        if (selected) {
            AppTheme.colorScheme.primary
        } else {
            AppTheme.colorScheme.onSurface.copy(alpha = UNSELECTED_CIRCLE_ALPHA)
        }
    val textColor =
        if (selected) {
            AppTheme.colorScheme.primary
        } else {
            AppTheme.colorScheme.onSurface.copy(alpha = UNSELECTED_TEXT_ALPHA)
        }

    // Padding comes after clickable, so the whole row, including the horizontal inset, responds to
    // taps, and the padding only insets the circle and label.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .fillMaxWidth()
                .height(ITEM_HEIGHT)
                .clip(shape)
                .background(background, shape)
                .clickable(onClick = onClick)
                .padding(horizontal = AppTheme.spacing.lg),
    ) {
        Box(
            modifier =
                Modifier
                    .size(CIRCLE_SIZE)
                    .clip(CircleShape)
                    .background(circleColor),
        )
        Spacer(Modifier.width(AppTheme.spacing.md))
        // A single line with ellipsis keeps long names within the fixed row height, truncated at
        // the row's end rather than wrapping.
        Text(
            text = name,
            style =
                AppTheme.typography.bodyLarge.copy(
                    fontSize = LABEL_FONT_SIZE,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                ),
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
