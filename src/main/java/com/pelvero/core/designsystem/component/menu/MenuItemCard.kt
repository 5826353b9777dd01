/*
 * Draws a menu entry as a fixed-height card, with the item name filling the upper area and a
 * bottom row holding the price label and an add button. The single enabled flag both fades the
 * whole card and switches off the button's click, so onAdd cannot fire. MenuItemAddButton reuses
 * the card's border width and outline color. Sizes and alphas come from file-level constants,
 * while colors, shapes, spacing and text styles come from AppTheme.
 */
package com.pelvero.core.designsystem.component.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

@Composable
fun MenuItemCard(
    name: String,
    priceLabel: String,
    enabled: Boolean,
    onAdd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background and border so both follow the large shape, and padding
    // comes last so it insets the content rather than the border.
    Column(
        modifier = modifier
            .height(CARD_HEIGHT)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(CARD_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .alpha(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA)
            .padding(AppTheme.spacing.lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the name all the height the price row leaves, which pins that row to
        // the card's bottom.
        Text(
            text = name,
            style = AppTheme.typography.titleLarge.copy(
                fontSize = TITLE_FONT_SIZE,
                fontWeight = FontWeight.Normal,
                lineHeight = TITLE_LINE_HEIGHT,
            ),
            color = AppTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Setting lineHeight to the font size, trimmed at both ends and aligned to the bottom,
            // keeps the text box tight so it lines up with the button's bottom edge, and
            // weight(1f) lets a long price ellipsize instead of pushing the button out.
            Text(
                text = priceLabel,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.bodyMedium.copy(
                    fontSize = PRICE_FONT_SIZE,
                    lineHeight = PRICE_FONT_SIZE,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Bottom,
                        trim = LineHeightStyle.Trim.Both,
                    ),
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface.copy(alpha = PRICE_ALPHA),
                modifier = Modifier.weight(1f),
            )

            MenuItemAddButton(enabled = enabled, onAdd = onAdd)
        }
    }
}

@Composable
private fun MenuItemAddButton(
    enabled: Boolean,
    onAdd: () -> Unit,
) {
    // Clipping before clickable keeps the press indication inside the medium shape.
    Box(
        modifier = Modifier
            .size(ADD_BUTTON_SIZE)
            .clip(AppTheme.shapes.medium)
            .border(CARD_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.medium)
            .clickable(enabled = enabled, onClick = onAdd),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = ADD_GLYPH,
            style = AppTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Normal,
                fontSize = ADD_GLYPH_SIZE,
            ),
            color = AppTheme.colorScheme.primary,
        )
    }
}

private val CARD_HEIGHT = 150.dp
private val CARD_BORDER_WIDTH = 1.dp
private val TITLE_FONT_SIZE = 22.sp
/**
 * This is 1.1 times the 22sp title size: 22 × 1.1 = 24.2.
 */
private val TITLE_LINE_HEIGHT = 24.2.sp
private val PRICE_FONT_SIZE = 15.sp
private val ADD_GLYPH_SIZE = 24.sp
private val ADD_BUTTON_SIZE = 48.dp
private const val ADD_GLYPH = "+"
private const val ENABLED_ALPHA = 1f
private const val DISABLED_ALPHA = 0.4f
/**
 * This alpha stacks with the card's alpha, so a disabled card shows the price at 0.4 × 0.4 = 0.16
 * opacity.
 */
private const val PRICE_ALPHA = 0.4f
