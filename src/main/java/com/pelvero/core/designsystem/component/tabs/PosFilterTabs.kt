/*
 * Renders a row of pill tabs for any item type and picks each tab's border, text color and font
 * weight by comparing the item with selected for equality. tabStyle turns the size preset into
 * height, shape, padding and font size, and FillWidth also stretches the row and weights each tab.
 * Clicks only report the tapped item through onSelect, so the caller keeps the selection state and
 * must pass the new value back as selected.
 */
package com.pelvero.core.designsystem.component.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme

/**
 * POS-style filter tab row. Each tab highlights (primary border + primary
 * text) when it equals [selected]; click handling is delegated to [onSelect].
 *
 * The layout depends on [PosFilterTabsSize]:
 * - [PosFilterTabsSize.Default] / [PosFilterTabsSize.Compact] — pills sized
 *   to their text, laid out in a single Row.
 * - [PosFilterTabsSize.FillWidth] — the whole Row is
 *   [fillMaxWidth][androidx.compose.foundation.layout.fillMaxWidth] and
 *   every tab gets `Modifier.weight(1f)` so the tabs spread edge-to-edge
 *   across their parent.
 *
 * The optional [fontFamily] override is applied to the Text style for every
 * label.
 */
@Composable
fun <T> PosFilterTabs(
    items: List<T>,
    selected: T,
    label: (T) -> String,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily? = null,
    size: PosFilterTabsSize = PosFilterTabsSize.Default,
) {
    // Resolved once per composition, so every tab in the row shares the same height, shape,
    // padding and font size.
    val style = tabStyle(size)
    val isFillWidth = size == PosFilterTabsSize.FillWidth
    val rowModifier = if (isFillWidth) modifier.fillMaxWidth() else modifier
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { item ->
            val isSelected = item == selected
            // Selection is by equality, so when nothing equals selected no tab is highlighted, and
            // every equal duplicate is highlighted.
            val border =
                if (isSelected) {
                    AppTheme.colorScheme.primary
                } else {
                    AppTheme.colorScheme.outline
                }
            val text =
                if (isSelected) {
                    AppTheme.colorScheme.primary
                } else {
                    AppTheme.colorScheme.onSurface
                }
            // weight is only available inside the Row's scope; with 1f on each tab, three tabs
            // split the width left after two sm gaps into equal thirds.
            val weightModifier = if (isFillWidth) Modifier.weight(1f) else Modifier
            // Clipping before background and border keeps both inside the rounded shape, and the
            // click ripple added later is clipped the same way.
            val tabModifier =
                Modifier
                    .then(weightModifier)
                    .height(style.height)
                    .clip(style.shape)
                    .background(AppTheme.colorScheme.surface, style.shape)
                    .border(TAB_BORDER, border, style.shape)
            // Keyed on onSelect and item, so the click lambda is reused across recompositions
            // until either one changes.
            val stableOnClick = remember(onSelect, item) { { onSelect(item) } }
            // Padding comes after clickable, so the whole tab is the touch target and the padding
            // only insets the label.
            Box(
                modifier = tabModifier.clickable(onClick = stableOnClick).padding(horizontal = style.horizontalPadding),
                contentAlignment = Alignment.Center,
            ) {
                // Only size, weight and family override labelLarge; selected labels use Medium
                // weight, and a single line keeps the label from growing past the fixed height.
                Text(
                    text = label(item),
                    style =
                        AppTheme.typography.labelLarge.copy(
                            fontSize = style.fontSize,
                            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                            fontFamily = fontFamily,
                        ),
                    color = text,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun tabStyle(size: PosFilterTabsSize): TabStyle =
    when (size) {
        // Compact keeps the Default height and font size but uses a 16.dp corner instead of the
        // theme shape, and lg padding instead of xxl.
        PosFilterTabsSize.Compact ->
            TabStyle(
                height = TAB_HEIGHT_COMPACT,
                shape = RoundedCornerShape(TAB_COMPACT_CORNER),
                horizontalPadding = AppTheme.spacing.lg,
                fontSize = TAB_FONT_SIZE_COMPACT,
            )

        // Narrow sm padding and a smaller 15.sp font leave more room for the label when weighted
        // tabs are squeezed to equal widths.
        PosFilterTabsSize.FillWidth ->
            TabStyle(
                height = TAB_HEIGHT,
                shape = AppTheme.shapes.large,
                horizontalPadding = AppTheme.spacing.sm,
                fontSize = TAB_FILL_FONT_SIZE,
            )

        PosFilterTabsSize.Default ->
            TabStyle(
                height = TAB_HEIGHT,
                shape = AppTheme.shapes.large,
                horizontalPadding = AppTheme.spacing.xxl,
                fontSize = TAB_FONT_SIZE,
            )
    }

/**
 * Default and Compact use the same height and font size values.
 */
private val TAB_HEIGHT: Dp = 56.dp
private val TAB_HEIGHT_COMPACT: Dp = 56.dp
private val TAB_BORDER: Dp = 1.dp
private val TAB_FONT_SIZE: TextUnit = 17.sp
private val TAB_FONT_SIZE_COMPACT: TextUnit = 17.sp
private val TAB_FILL_FONT_SIZE: TextUnit = 15.sp
private val TAB_COMPACT_CORNER: Dp = 16.dp
