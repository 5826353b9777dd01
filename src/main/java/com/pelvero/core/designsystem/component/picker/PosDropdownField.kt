/*
 * Shows a dropdown field: a clickable row renders the caller's view of the current selection
 * beside a chevron, or a spinner while loading. Tapping the row flips a local expanded flag. While
 * that flag is true, a focusable popup lists every item under the row. Picking an item closes the
 * popup and then reports the item to the caller. The row's measured pixel size sets both the
 * menu's width and its vertical offset. Only PosDropdownField holds state; FieldRow and
 * DropdownCard draw what they are passed.
 */
package com.pelvero.core.designsystem.component.picker

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.layout.onSizeChanged

import com.pelvero.core.designsystem.component.window.KeepSystemBarsHidden
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowDown
import com.pelvero.core.designsystem.theme.AppTheme

/**
 * Generic anchor + popup dropdown trigger.
 *
 * Renders the supplied selection in its own slot ([fieldContent]) and
 * projects [items] through [itemContent] once expanded. The down chevron
 * rotates 180deg when the menu is open; a progress indicator replaces it
 * while [loading].
 */
@Composable
fun <T : Any> PosDropdownField(
    loading: Boolean,
    items: List<T>,
    selected: T?,
    onPick: (T) -> Unit,
    modifier: Modifier = Modifier,
    fieldContent: @Composable ColumnScope.(T?) -> Unit = { },
    itemContent: @Composable (T) -> Unit = { },
) {
    // Starts false; only the toggle, a dismiss request or a pick change it.
    var expanded by remember { mutableStateOf(false) }
    // Pixel size of the whole anchor box. It is IntSize.Zero until the first layout, but a tap can
    // only arrive after layout, so the popup always opens with a measured size.
    var anchorSize by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    Box(modifier.onSizeChanged { anchorSize = it }) {
        // The toggle does nothing when items is empty, so an empty list never opens an empty menu.
        // While the menu is open, a tap closes it.
        FieldRow(
            loading = loading,
            expanded = expanded,
            selected = selected,
            fieldContent = fieldContent,
            onToggle = { if (items.isNotEmpty()) expanded = !expanded },
        )
        // Converts the anchor's pixel width to dp for DropdownCard, e.g. 720 px at density 2.0
        // gives 360.dp.
        if (expanded) {
            // The menu matches the anchor's width.
            val menuWidth = with(density) { anchorSize.width.toDp() }
            // Passing the anchor height as the gap puts the popup's top at the anchor's bottom,
            // e.g. top 100 px plus height 112 px gives y 212. Focusable lets back presses and
            // outside taps reach onDismissRequest.
            Popup(
                popupPositionProvider = AnchorBelowProvider(yGapPx = anchorSize.height),
                onDismissRequest = { expanded = false },
                properties = PopupProperties(focusable = true),
            ) {
                // Called inside the popup content, so it runs in the popup's own composition for
                // as long as the menu is shown.
                KeepSystemBarsHidden()
                // Collapses before invoking the caller's callback, so the menu closes even if the
                // callback changes selected or items.
                DropdownCard(
                    items = items,
                    width = menuWidth,
                    itemContent = itemContent,
                    onPick = {
                        expanded = false
                        onPick(it)
                    },
                )
            }
        }
    }
}

/**
 * The row is clipped before the border and clickable are applied, so the ripple follows the
 * rounded shape. Padding comes after clickable, so the padded area also responds to taps.
 */
@Composable
private fun <T : Any> FieldRow(
    loading: Boolean,
    expanded: Boolean,
    selected: T?,
    fieldContent: @Composable ColumnScope.(T?) -> Unit,
    onToggle: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(FIELD_HEIGHT)
            .clip(AppTheme.shapes.large)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .clickable(onClick = onToggle)
            .padding(horizontal = AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the field slot all the width left after the trailing spinner or chevron.
        Column(Modifier.weight(1f)) { fieldContent(selected) }
        // Only the indicator changes while loading; the row stays clickable and can still open the
        // menu.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(PROGRESS_SIZE),
                color = AppTheme.colorScheme.primary,
                strokeWidth = PROGRESS_STROKE,
            )
        } else {
            // This state exists only in the non-loading branch. When loading ends, it restarts at
            // the current target instead of animating.
            val rotation by animateFloatAsState(
                targetValue = if (expanded) CHEVRON_EXPANDED_ROTATION else CHEVRON_COLLAPSED_ROTATION,
                label = CHEVRON_ROTATION_LABEL,
            )
            Icon(
                imageVector = PelveRoIcons.ArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(rotation),
                tint = AppTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Every item is composed at once in a plain Column. The top padding sits inside the given width
 * and leaves a small gap between the field and the card.
 */
@Composable
private fun <T : Any> DropdownCard(
    items: List<T>,
    width: Dp,
    itemContent: @Composable (T) -> Unit,
    onPick: (T) -> Unit,
) {
    Column(
        modifier = Modifier
            .width(width)
            .padding(top = AppTheme.spacing.xs)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, AppTheme.shapes.large),
    ) {
        items.forEach { item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onPick(item) })
                    .padding(
                        horizontal = AppTheme.spacing.lg,
                        vertical = AppTheme.spacing.lg,
                    ),
            ) { itemContent(item) }
        }
    }
}

private val FIELD_HEIGHT = 56.dp
private val FIELD_BORDER = 1.dp
private val PROGRESS_SIZE = 16.dp
private val PROGRESS_STROKE = 2.dp
private const val CHEVRON_COLLAPSED_ROTATION = 0f
private const val CHEVRON_EXPANDED_ROTATION = 180f
private const val CHEVRON_ROTATION_LABEL = "chevronRotation"

/**
 * Places the popup at the anchor's left edge, [yGapPx] below the anchor's top.
 */
private class AnchorBelowProvider(private val yGapPx: Int) : PopupPositionProvider {
    /**
     * The offset depends only on the anchor bounds and the gap. Window size, content size and
     * layout direction are not consulted, so right-to-left layouts also align to the left edge.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset = IntOffset(anchorBounds.left, anchorBounds.top + yGapPx)
}
