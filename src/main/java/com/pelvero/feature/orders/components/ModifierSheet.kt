/*
 * Renders a centered dialog where the cashier picks modifiers for one order item. Every modifier
 * in every group is sorted into one of two kinds. Default ones become ingredient toggle cards in a
 * grid. The others become extra rows with a quantity stepper. ModifierSheet builds both lists from
 * the ModifierSheetUi state and passes them to private composables. No state is kept locally: each
 * tap, quantity change, dismissal or add is sent back as an OrderContract.UiEvent through
 * eventPublisher, and the screen changes only when new sheet state arrives.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.order.QuantityStepper
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.sheetPriceLabel

/** Number of ingredient cards per row in the grid. */
private const val GRID_COLUMNS = 2

/** Maximum fraction of the screen height the scrollable middle content may take. */
private const val MIDDLE_HEIGHT_FRACTION = 0.5f

/** Alpha of the tinted circle behind the ingredient toggle icon. */
private const val TONE_ALPHA = 0.12f

/**
 * Fixed dialog geometry; CLOSE_SIZE and CLOSE_ICON are the touch box and glyph sizes passed to
 * PosCloseButton.
 */
private val DIALOG_CORNER = 24.dp
private val DIALOG_MAX_WIDTH = 560.dp
private val CLOSE_SIZE = 40.dp
private val CLOSE_ICON = 20.dp
private val CARD_CORNER = 16.dp
private val STATUS_GAP = 6.dp
/**
 * Outer circle and inner glyph sizes of the toggle badge on each ingredient card.
 */
private val TOGGLE_SIZE = 36.dp
private val TOGGLE_ICON = 18.dp
/**
 * Text size of the item name in Header; larger than SECTION_SIZE so the name stays the top
 * heading.
 */
private val TITLE_SIZE = 26.sp

/** Size for section headers ("Ingredients", "Extras") — subordinate to the item name. */
private val SECTION_SIZE = 19.sp
/**
 * Shared by ingredient card names, extra row names and extra prices, so these all line up in size.
 */
private val CARD_TITLE_SIZE = 17.sp
private val STATUS_SIZE = 12.sp
private val PRICE_SIZE = 20.sp
/**
 * Width of the outline drawn around every ingredient card.
 */
private val CARD_BORDER = 1.dp

/**
 * Modifier picker rendered as a compact centered dialog.
 *
 * The middle content scrolls while the header and footer stay pinned, so the price and
 * "Add to order" remain reachable.
 */
@Composable
fun ModifierSheet(
    sheet: OrderContract.ModifierSheetUi,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Ingredients are the isDefault modifiers of all groups, in group order then modifier order.
    // The quantity is looked up by modifier id, and a missing entry counts as 0. Example: a group
    // with A (default) and B (not default) and selections {A: 1} gives the ingredient A with
    // quantity 1.
    val ingredients = sheet.groups.flatMap { group ->
        group.group.modifiers.filter { it.isDefault }.map {
            ModifierEntry(group.group.id, it, group.selections[it.id] ?: 0)
        }
    }
    // The filter here is the inverse of the one above, so each modifier lands in exactly one list;
    // in the example, B becomes an extra with quantity 0.
    val extras = sheet.groups.flatMap { group ->
        group.group.modifiers.filter { !it.isDefault }.map {
            ModifierEntry(group.group.id, it, group.selections[it.id] ?: 0)
        }
    }
    // Caps the scrolling middle at half the screen height in dp; for example, an 800dp screen
    // allows at most 400dp before the middle scrolls.
    val scrollMaxHeight = (LocalConfiguration.current.screenHeightDp * MIDDLE_HEIGHT_FRACTION).dp

    // Dismissing from outside publishes the same DismissModifierSheet event that the header's
    // close button sends.
    PosDialog(onDismissRequest = { eventPublisher(OrderContract.UiEvent.DismissModifierSheet) }) {
        // The caller's modifier is applied here, and the width is capped at DIALOG_MAX_WIDTH; the
        // card has zero elevation, so it is drawn flat.
        Card(
            modifier = modifier.widthIn(max = DIALOG_MAX_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Header, scroll area, price and Footer stack vertically, and only the middle Column
            // scrolls.
            Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
                Header(title = sheet.item.name, onEvent = eventPublisher)
                Spacer(Modifier.height(AppTheme.spacing.xl))

                // The middle scrolls on its own so the header/footer remain fixed.
                Column(
                    modifier = Modifier
                        .heightIn(max = scrollMaxHeight)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // Each section is drawn only when it has entries. The gap between sections is
                    // added only when both exist, so a sheet with only extras starts directly with
                    // its label.
                    if (ingredients.isNotEmpty()) {
                        SectionLabel(stringResource(R.string.order_modifier_section_ingredients))
                        Spacer(Modifier.height(AppTheme.spacing.md))
                        IngredientGrid(ingredients, eventPublisher)
                        if (extras.isNotEmpty()) Spacer(Modifier.height(AppTheme.spacing.xxl))
                    }
                    if (extras.isNotEmpty()) {
                        SectionLabel(stringResource(R.string.order_modifier_section_extras))
                        Spacer(Modifier.height(AppTheme.spacing.md))
                        // Extras are composed eagerly inside the scrolling Column, not lazily, so
                        // every row is built at once.
                        extras.forEach { ExtraRow(it, eventPublisher) }
                    }
                }

                Spacer(Modifier.height(AppTheme.spacing.xl))
                // The price text and its spacer are skipped when the label is empty, so no blank
                // row is left above the footer.
                val priceLabel = sheetPriceLabel(sheet)
                if (priceLabel.isNotEmpty()) {
                    Text(
                        text = priceLabel,
                        style = AppTheme.typography.bodyLarge.copy(
                            fontSize = PRICE_SIZE,
                            fontWeight = FontWeight.Normal,
                            fontFamily = geistMono,
                        ),
                        color = AppTheme.colorScheme.onSurface,
                    )
                    Spacer(Modifier.height(AppTheme.spacing.xl))
                }
                // Footer sits outside the height-capped Column, so the quantity and add button
                // stay visible however long the lists are.
                Footer(sheet, eventPublisher)
            }
        }
    }
}

/** Title plus a close button. */
@Composable
private fun Header(title: String, onEvent: (OrderContract.UiEvent) -> Unit) {
    // The title takes weight 1f, so a long item name uses the leftover width and the close button
    // keeps its size.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = AppTheme.typography.titleLarge.copy(fontSize = TITLE_SIZE, fontWeight = FontWeight.Normal),
            color = AppTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f),
        )
        PosCloseButton(
            onClick = { onEvent(OrderContract.UiEvent.DismissModifierSheet) },
            contentDescription = stringResource(R.string.order_modifier_close),
            boxSize = CLOSE_SIZE,
            iconSize = CLOSE_ICON,
        )
    }
}

/** Section header text. */
@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text,
        style = AppTheme.typography.bodyLarge.copy(fontSize = SECTION_SIZE, fontWeight = FontWeight.Normal),
        color = AppTheme.colorScheme.onSurface,
    )
}

/** Ingredient toggle cards laid out in a fixed-column grid. */
@Composable
private fun IngredientGrid(
    ingredients: List<ModifierEntry>,
    onEvent: (OrderContract.UiEvent) -> Unit,
) {
    // Splits the entries into rows of GRID_COLUMNS; for example, 5 ingredients give rows of 2, 2
    // and 1, and the last row is padded by the Spacer below.
    ingredients.chunked(GRID_COLUMNS).forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // Whether a card is included comes from quantity > 0, not from stored state. A tap
            // only sends ModifierToggled with the group and modifier ids, and the card changes
            // once updated selections arrive.
            row.forEach { entry ->
                IngredientCard(
                    name = entry.modifier.name,
                    included = entry.quantity > 0,
                    onClick = {
                        onEvent(OrderContract.UiEvent.ModifierToggled(entry.groupId, entry.modifier.id))
                    },
                    modifier = Modifier.weight(1f),
                )
            }
            // Balance the spacing arrangement when the last row is not full.
            if (row.size < GRID_COLUMNS) Spacer(Modifier.weight(1f))
        }
        // This gap follows every row, the last one too, so the grid always ends with an md gap.
        Spacer(Modifier.height(AppTheme.spacing.md))
    }
}

/** One toggle card: name, icon, and include/exclude status; tinted by [included]. */
@Composable
private fun IngredientCard(
    name: String,
    included: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tone colors three things: the badge background at TONE_ALPHA, the icon tint and the
    // status text. All three switch together with included.
    val tone = if (included) {
        AppTheme.extraColorScheme.modifierIncluded
    } else {
        AppTheme.extraColorScheme.modifierExcluded
    }
    // Excluded cards also change their fill, so the state shows without reading the icon.
    val containerColor =
        if (included) AppTheme.colorScheme.surface else AppTheme.extraColorScheme.modifierExcludedSurface
    val cardShape = RoundedCornerShape(CARD_CORNER)
    // Order matters here. The clip comes before the background so the fill follows the rounded
    // corners. clickable comes before the padding so the whole card, padding included, reacts to
    // taps.
    Column(
        modifier = modifier
            .clip(cardShape)
            .background(containerColor)
            .border(CARD_BORDER, AppTheme.colorScheme.outline, cardShape)
            .clickable(onClick = onClick)
            .padding(AppTheme.spacing.lg),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Text(
                text = name,
                style = AppTheme.typography.bodyLarge.copy(fontSize = CARD_TITLE_SIZE, fontWeight = FontWeight.Normal),
                color = AppTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
            )
            Box(
                modifier = Modifier
                    .size(TOGGLE_SIZE)
                    .clip(CircleShape)
                    .background(tone.copy(alpha = TONE_ALPHA)),
                contentAlignment = Alignment.Center,
            ) {
                // No content description is given, because the status text below already states
                // whether the item is included.
                Icon(
                    imageVector = if (included) PelveRoIcons.Check else PelveRoIcons.Close,
                    contentDescription = null,
                    modifier = Modifier.size(TOGGLE_ICON),
                    tint = tone,
                )
            }
        }
        Spacer(Modifier.height(STATUS_GAP))
        Text(
            text = stringResource(
                if (included) R.string.order_modifier_included else R.string.order_modifier_excluded,
            ),
            style = AppTheme.typography.bodyLarge.copy(fontSize = STATUS_SIZE, fontWeight = FontWeight.Normal),
            color = tone,
        )
    }
}

/** One extra row: name (+ optional price) on the left, a quantity stepper on the right. */
@Composable
private fun ExtraRow(
    entry: ModifierEntry,
    onEvent: (OrderContract.UiEvent) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = entry.modifier.name,
            style = AppTheme.typography.bodyLarge.copy(fontSize = CARD_TITLE_SIZE, fontWeight = FontWeight.Normal),
            color = AppTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f),
        )
        // The price and its trailing spacer appear only for a non-null label; without one, the
        // stepper follows the weighted name directly.
        val priceLabel = entry.modifier.priceLabel
        if (priceLabel != null) {
            Text(
                text = priceLabel,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = CARD_TITLE_SIZE,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.width(AppTheme.spacing.lg))
        }
        // Each button sends the absolute new quantity, computed from the value being shown; for
        // example, at 2, minus sends 1 and plus sends 3.
        QuantityStepper(
            value = entry.quantity,
            onMinus = {
                onEvent(OrderContract.UiEvent.ModifierQtyChanged(entry.groupId, entry.modifier.id, entry.quantity - 1))
            },
            onPlus = {
                onEvent(OrderContract.UiEvent.ModifierQtyChanged(entry.groupId, entry.modifier.id, entry.quantity + 1))
            },
        )
    }
}

/** Quantity stepper plus the add button filling the remaining width. */
@Composable
private fun Footer(ui: OrderContract.ModifierSheetUi, onEvent: (OrderContract.UiEvent) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same pattern as the extra rows: the new sheet quantity is ui.quantity minus or plus 1,
        // taken from the rendered value.
        QuantityStepper(
            value = ui.quantity,
            onMinus = { onEvent(OrderContract.UiEvent.ModifierSheetQuantityChanged(ui.quantity - 1)) },
            onPlus = { onEvent(OrderContract.UiEvent.ModifierSheetQuantityChanged(ui.quantity + 1)) },
        )
        // The button is enabled only while ui.isValid is true. It sends AddToOrder both when
        // adding a new item and when editing one, and only the label changes with editingItemId.
        PosFilledButton(
            onClick = { onEvent(OrderContract.UiEvent.AddToOrder) },
            enabled = ui.isValid,
            modifier = Modifier.weight(1f),
            textStyle = AppTheme.typography.titleMedium,
        ) {
            Text(
                text = stringResource(
                    if (ui.editingItemId != null) R.string.order_save_changes else R.string.order_add_to_order,
                ),
            )
        }
    }
}
