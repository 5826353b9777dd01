/*
 * Renders one order-item card for the order summary, with a status or to-fire control on the left,
 * name, price and modifiers in the middle, and edit and delete buttons on the right.
 * orderItemRowAffordances turns the row's status and flags into an OrderItemRowAffordances.
 * OrderSummaryRow reads that value to pick the leading control, the text colours and which buttons
 * to show. The private composables then draw each region from those flags. The caller owns all the
 * state: checkbox selection, taps and edits come back only through the callback lambdas.
 */
package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.icons.onlyposiconpack.Edit
import com.pelvero.core.designsystem.icons.onlyposiconpack.Trash
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

/**
 * Text alpha for greyed rows, used for both the title and price and the modifier line, so a locked
 * row fades evenly.
 */
private const val GREYED_TEXT_ALPHA = 0.3f
/**
 * Modifier text on a normal row is dimmed to half strength, so it reads as secondary to the bold
 * title and price.
 */
private const val MODIFIER_ALPHA = 0.5f
private const val ENABLED_ALPHA = 1f
/**
 * Alpha applied to a whole disabled action button, border and icon included, not just the tint.
 */
private const val DISABLED_ALPHA = 0.38f

/**
 * Derives which controls an order-item row shows. Paid, voided and complimentary
 * rows are greyed and locked against edit and delete; only Added rows get the
 * to-fire checkbox and edit, every other state shows the status circle. Delete
 * stays on every row that isn't locked: a fired line's delete asks to cancel it.
 */
fun orderItemRowAffordances(
    state: OrderRowStatus,
    editable: Boolean = true,
    fireSelectable: Boolean = true,
    hasEditableModifiers: Boolean = true,
    complimentary: Boolean = false,
): OrderItemRowAffordances {
    // A complimentary item counts as locked whatever its status, so an Added gift row still loses
    // edit and delete.
    val locked = state == OrderRowStatus.Paid || state == OrderRowStatus.Voided || complimentary
    // Added is the only status that gets the to-fire checkbox and the edit button; every other
    // status gets the status circle.
    val added = state == OrderRowStatus.Added
    // Arguments are positional. For example, state Added, editable true, fireSelectable false, not
    // complimentary gives (false, false, true, hasEditableModifiers, true, false). The first
    // argument ignores locked, so a complimentary Added row still yields true there; LeadingSlot's
    // branch order covers that case.
    return OrderItemRowAffordances(
        editable && fireSelectable && added,
        !added,
        editable && added && !locked,
        hasEditableModifiers,
        editable && !locked,
        locked,
    )
}

/**
 * A single order-item card. Orchestrates the design-system primitives:
 *  - left: a 32×32 slot that shows the gift circle (complimentary), the status
 *    circle (any state other than Added), or a to-fire [ToFireCheckbox]
 *    (Added + fire-selectable + editable), or nothing.
 *  - center: name + price (bold mono), and a flowing line of modifiers each
 *    followed by a comma except the last.
 *  - right: edit on Added rows, and delete on every row that isn't locked.
 * Tapping a Fired row calls [onServe] when it is given.
 */
@Composable
@Suppress("LongParameterList")
fun OrderSummaryRow(
    name: String,
    priceLabel: String,
    modifierLines: List<String>,
    state: OrderRowStatus,
    toFireContentDescription: String,
    editContentDescription: String,
    deleteContentDescription: String,
    onToggleFire: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    selectedToFire: Boolean = false,
    fireSelectable: Boolean = true,
    editable: Boolean = true,
    hasEditableModifiers: Boolean = true,
    isComplimentary: Boolean = false,
    giftContentDescription: String = "",
    onServe: (() -> Unit)? = null,
) {
    // Computed again on each recomposition from the parameters alone, so the row holds no state of
    // its own.
    val affordances = orderItemRowAffordances(
        state = state,
        editable = editable,
        fireSelectable = fireSelectable,
        hasEditableModifiers = hasEditableModifiers,
        complimentary = isComplimentary,
    )
    // Tapping the card does something only for Fired rows with an onServe. Otherwise no clickable
    // is attached, so the row shows no ripple and is not announced as clickable.
    val rowClick = if (onServe != null && state == OrderRowStatus.Fired) onServe else null
    val shape = AppTheme.shapes.large
    // Greyed rows fade their title and price to 30% of onSurface; other rows keep full strength.
    val bodyColor = if (affordances.greyed) {
        AppTheme.colorScheme.onSurface.copy(alpha = GREYED_TEXT_ALPHA)
    } else {
        AppTheme.colorScheme.onSurface
    }
    // The order matters. Clip comes before background so the fill follows the rounded shape.
    // Clickable sits after clip so the ripple stays inside the corners. Padding comes last, so the
    // tap area covers the whole card, not just the content.
    val rowModifier = modifier.fillMaxWidth()
        .clip(shape)
        .background(AppTheme.colorScheme.surface)
        .border(BORDER_WIDTH, AppTheme.colorScheme.outline, shape)
        .then(if (rowClick != null) Modifier.clickable(onClick = rowClick) else Modifier)
        .padding(AppTheme.spacing.md)
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Always takes up the leading width, even when empty, so the text column starts at the
        // same x on every row.
        LeadingSlot(
            affordances,
            isComplimentary,
            state,
            giftContentDescription,
            selectedToFire,
            toFireContentDescription,
            onToggleFire,
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        // Weight 1 lets the text column take the space the fixed-size buttons leave, so long names
        // ellipsize instead of pushing the buttons off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleAndPrice(name, priceLabel, bodyColor)
            // Skipping an empty list avoids adding an empty FlowRow to the column.
            if (modifierLines.isNotEmpty()) {
                ModifierFlow(modifierLines, affordances.greyed)
            }
        }
        if (affordances.showEdit) {
            Spacer(Modifier.width(AppTheme.spacing.sm))
            // The edit button can be shown yet disabled: it stays visible but dimmed, and clicks
            // are ignored.
            RowIconAction(
                icon = PelveRoIcons.Edit,
                contentDescription = editContentDescription,
                tint = AppTheme.colorScheme.primary,
                enabled = affordances.editEnabled,
                onClick = onEdit,
            )
        }
        if (affordances.showDelete) {
            Spacer(Modifier.width(AppTheme.spacing.sm))
            // No enabled argument is passed, so whenever delete is shown it can be tapped.
            RowIconAction(
                icon = PelveRoIcons.Trash,
                contentDescription = deleteContentDescription,
                tint = AppTheme.extraColorScheme.destructive,
                onClick = onDelete,
            )
        }
    }
}

@Composable
@Suppress("LongParameterList")
private fun LeadingSlot(
    affordances: OrderItemRowAffordances,
    isComplimentary: Boolean,
    state: OrderRowStatus,
    giftContentDescription: String,
    selectedToFire: Boolean,
    toFireContentDescription: String,
    onToggleFire: () -> Unit,
) {
    // Branch order matters. The complimentary check comes first because a complimentary Added row
    // can still have showCheckbox set, and it must show the gift circle instead.
    when {
        isComplimentary -> OrderItemStatusCircle(
            state = state,
            complimentary = true,
            complimentaryContentDescription = giftContentDescription,
        )
        affordances.showCheckbox -> ToFireCheckbox(
            checked = selectedToFire,
            contentDescription = toFireContentDescription,
            onToggle = onToggleFire,
        )
        // The else spacer is the same 32 dp as the checkbox, so a row with no leading control
        // keeps its text aligned with the others.
        affordances.showStatusCircle -> OrderItemStatusCircle(state = state)
        else -> Spacer(Modifier.size(LEADING_SLOT_SIZE))
    }
}

/**
 * Draws a custom square checkbox. Checked state comes only from the caller, and a tap just calls
 * onToggle, so the box changes only when the caller passes a new checked value.
 */
@Composable
private fun ToFireCheckbox(checked: Boolean, contentDescription: String, onToggle: () -> Unit) {
    // When checked, the fill and border share the primary colour so the box reads as one solid
    // square.
    val fill = if (checked) AppTheme.colorScheme.primary else AppTheme.colorScheme.surface
    val border = if (checked) AppTheme.colorScheme.primary else AppTheme.colorScheme.outline
    val shape = AppTheme.shapes.small
    Box(
        modifier = Modifier.size(LEADING_SLOT_SIZE)
            .clip(shape)
            .background(fill)
            .border(BORDER_WIDTH, border, shape)
            .clickable(onClickLabel = contentDescription, onClick = onToggle),
        contentAlignment = Alignment.Center,
    ) {
        // The check icon has no description of its own; the accessibility label comes from the
        // clickable's onClickLabel.
        if (checked) {
            Icon(
                imageVector = PelveRoIcons.Check,
                contentDescription = null,
                tint = AppTheme.colorScheme.onPrimary,
                modifier = Modifier.size(LEADING_ICON_SIZE),
            )
        }
    }
}

@Composable
private fun TitleAndPrice(name: String, priceLabel: String, color: Color) {
    val textStyle = AppTheme.typography.bodyMedium.copy(
        fontWeight = FontWeight.Bold,
        fontFamily = geistMono,
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The name is capped at one line with an ellipsis, while the price below may wrap, so the
        // amount is never cut off.
        Text(
            text = name,
            style = textStyle,
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = priceLabel, style = textStyle, color = color)
    }
}

/**
 * FlowRow needs the experimental layout opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ModifierFlow(lines: List<String>, greyed: Boolean) {
    val color = if (greyed) {
        AppTheme.colorScheme.onSurface.copy(alpha = GREYED_TEXT_ALPHA)
    } else {
        AppTheme.colorScheme.onSurface.copy(alpha = MODIFIER_ALPHA)
    }
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxs),
    ) {
        // Adds a comma to every label except the last. For ["No ice", "Extra shot"], index 0 <
        // lastIndex 1 gives "No ice," and index 1 gives "Extra shot". A single label gets no
        // comma.
        lines.forEachIndexed { index, label ->
            val text = if (index < lines.lastIndex) "$label," else label
            Text(
                text = text,
                style = AppTheme.typography.bodySmall.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = MODIFIER_FONT_SIZE,
                    fontFamily = geistMono,
                ),
                color = color,
            )
        }
    }
}

/**
 * A square bordered icon button used for both the edit and delete actions.
 */
@Composable
private fun RowIconAction(
    icon: ImageVector,
    contentDescription: String,
    tint: Color = AppTheme.colorScheme.onSurface,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shape = AppTheme.shapes.small
    // Alpha comes before clip and clickable, so the dimming covers the whole button. Passing
    // enabled to clickable also blocks taps.
    Box(
        modifier = Modifier.size(ACTION_BUTTON_SIZE)
            .alpha(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(BORDER_WIDTH, AppTheme.colorScheme.outline, shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Unlike the checkbox's icon, this icon carries the content description, because it is the
        // only label the button has.
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            tint = tint,
            modifier = Modifier.size(ACTION_ICON_SIZE),
        )
    }
}

/**
 * Matches the checkbox and the empty spacer, so every leading control takes the same width.
 */
private val LEADING_SLOT_SIZE = 32.dp
private val LEADING_ICON_SIZE = 24.dp
private val ACTION_BUTTON_SIZE = 32.dp
private val ACTION_ICON_SIZE = 24.dp
private val BORDER_WIDTH = 1.dp
/**
 * A fixed sp size rather than the theme's bodySmall size, so modifier text keeps this size
 * whatever the theme sets.
 */
private val MODIFIER_FONT_SIZE = 13.sp
