/*
 * Renders one kitchen ticket item as a card: a name row with a quantity and a status marker on the
 * right, then one line per modifier and an optional note line. KitchenTicketItemRow works out two
 * flags, whether the row takes taps and whether it counts as completed, and passes them down to
 * ItemNameRow and CompletionIndicator. Completion combines the item's own flag with a caller-owned
 * set of item keys that were unmarked locally. The row holds no state of its own, so a tap only
 * calls onComplete or onUncomplete, and the display changes only once the caller updates the item
 * or that set.
 */
package com.pelvero.feature.kitchendisplay.components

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Check
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.kitchen.KitchenTicketItem
import com.pelvero.core.model.kitchen.KitchenTicketModifier
import com.pelvero.core.model.kitchen.TicketStatus
import com.pelvero.feature.kitchendisplay.R

/**
 * Applied to all text of a cancelled item, including the quantity, name, modifiers and note.
 */
private const val CANCELLED_ALPHA = 0.3f
/**
 * Dims modifier and note lines of items that are not cancelled, so they read as secondary to the
 * name.
 */
private const val ITEM_ALPHA = 0.5f
private const val QTY_PILL_CORNER_PERCENT = 50
private val TOGGLE_WIDTH = 60.dp
private val TOGGLE_HEIGHT = 40.dp
private val TOGGLE_BORDER_WIDTH = 1.dp
private val CANCELLED_BADGE_BORDER_WIDTH = 2.dp

private val ITEM_TEXT_SIZE = 15.sp

@Composable
fun KitchenTicketItemRow(
  item: KitchenTicketItem,
  ticketStatus: TicketStatus,
  localUncompleted: Set<String>,
  itemKey: String,
  onComplete: () -> Unit,
  onUncomplete: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Taps are accepted only while the ticket is InProgress and the item itself is not cancelled. In
  // any other ticket status the row is inert and shows no completion toggle.
  val isInteractionEnabled = ticketStatus == TicketStatus.InProgress && !item.isCancelled
  // Items unmarked locally count as not completed
  val isEffectivelyCompleted = item.isCompleted && (itemKey !in localUncompleted)

  Column(
    modifier = modifier
      .fillMaxWidth()
      .clip(AppTheme.shapes.small)
      .background(AppTheme.colorScheme.background)
      .then(
        if (isInteractionEnabled) {
          // The tap toggles against the effective state, not the raw flag. For example, an item
          // with isCompleted true whose key is in localUncompleted counts as not completed, so the
          // tap calls onComplete.
          Modifier.clickable {
            if (isEffectivelyCompleted) onUncomplete() else onComplete()
          }
        } else {
          // An empty Modifier leaves the chain unchanged, so disabled rows get no click handling
          // or ripple.
          Modifier
        }
      )
      .padding(AppTheme.spacing.md),
    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs)
  ) {
    ItemNameRow(
      item = item,
      isInteractionEnabled = isInteractionEnabled,
      isEffectivelyCompleted = isEffectivelyCompleted
    )

    // Each modifier gets its own line, in list order. The cancelled flag is passed on so these
    // lines are struck through and faded like the name.
    item.modifiers.forEach { modifier ->
      ModifierLine(modifier, item.isCancelled)
    }

    // The note line appears only when note is non-null. An empty string still produces a line.
    item.note?.let { note ->
      NoteLine(note, item.isCancelled)
    }
  }
}

@Composable
private fun ItemNameRow(
  item: KitchenTicketItem,
  isInteractionEnabled: Boolean,
  isEffectivelyCompleted: Boolean
) {
  // Strikethrough and reduced alpha go together, marking a cancelled item while its text stays
  // legible.
  val strikethrough = if (item.isCancelled) TextDecoration.LineThrough else null
  val contentAlpha = if (item.isCancelled) CANCELLED_ALPHA else 1f

  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Row(
      modifier = Modifier.weight(1f),
      horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Quantities above 1 get a filled pill so multiples stand out. A quantity of 1, or zero or
      // below, is shown as plain text with the same string resource.
      if (item.quantity > 1) {
        QtyPill(quantity = item.quantity, alpha = contentAlpha)
      } else {
        QtyText(quantity = item.quantity, alpha = contentAlpha)
      }

      Text(
        text = item.name,
        style = AppTheme.typography.bodyMedium.copy(
        fontSize = ITEM_TEXT_SIZE,
          fontWeight = FontWeight.SemiBold,
          fontFamily = geistMono
        ),
        color = AppTheme.colorScheme.onSurface.copy(alpha = contentAlpha),
        textDecoration = strikethrough
      )
    }

    // Cancelled takes precedence, and the badge shows whatever the ticket status. The toggle is
    // shown only on interactive rows, so a live item on a ticket that is not in progress has
    // nothing on the right.
    if (item.isCancelled) {
      CancelledBadge()
    } else if (isInteractionEnabled) {
      CompletionIndicator(isEffectivelyCompleted = isEffectivelyCompleted)
    }
  }
}

@Composable
private fun CancelledBadge() {
  // The border and the text share the urgencyCritical color.
  Text(
    text = stringResource(R.string.kitchen_board_item_cancelled),
    modifier = Modifier
      .clip(AppTheme.shapes.small)
      .border(
        CANCELLED_BADGE_BORDER_WIDTH,
        AppTheme.extraColorScheme.urgencyCritical,
        AppTheme.shapes.small
      )
      .padding(horizontal = AppTheme.spacing.sm, vertical = AppTheme.spacing.xxs),
    style = AppTheme.typography.bodyMedium.copy(
      fontSize = ITEM_TEXT_SIZE,
      fontWeight = FontWeight.SemiBold
    ),
    color = AppTheme.extraColorScheme.urgencyCritical
  )
}

@Composable
private fun QtyPill(quantity: Int, alpha: Float) {
  Box(
    modifier = Modifier
      .clip(RoundedCornerShape(QTY_PILL_CORNER_PERCENT))
      .background(AppTheme.extraColorScheme.urgencyWarning.copy(alpha = alpha))
      .padding(horizontal = AppTheme.spacing.sm, vertical = AppTheme.spacing.xxs),
    contentAlignment = Alignment.TopStart
  ) {
    // White text carries the same alpha as the pill background, so a cancelled item's pill fades
    // as a whole.
    Text(
      text = stringResource(R.string.kitchen_board_qty_pill, quantity),
      style = AppTheme.typography.bodyMedium.copy(
        fontSize = ITEM_TEXT_SIZE,
        fontWeight = FontWeight.SemiBold,
        fontFamily = geistMono
      ),
      color = Color.White.copy(alpha = alpha)
    )
  }
}

@Composable
private fun QtyText(quantity: Int, alpha: Float) {
  Text(
    text = stringResource(R.string.kitchen_board_qty_pill, quantity),
    style = AppTheme.typography.bodyMedium.copy(
      fontSize = ITEM_TEXT_SIZE,
      fontWeight = FontWeight.SemiBold,
      fontFamily = geistMono
    ),
    color = AppTheme.colorScheme.onSurface.copy(alpha = alpha)
  )
}

@Composable
private fun CompletionIndicator(isEffectivelyCompleted: Boolean) {
  // Both branches draw a box of the same fixed size, so toggling completion does not shift the
  // row's layout.
  if (isEffectivelyCompleted) {
    Box(
      modifier = Modifier
        .width(TOGGLE_WIDTH)
        .height(TOGGLE_HEIGHT)
        .clip(AppTheme.shapes.extraSmall)
        .background(AppTheme.colorScheme.primary),
      contentAlignment = Alignment.Center
    ) {
      Icon(
        imageVector = PelveRoIcons.Check,
        contentDescription = null,
        tint = AppTheme.colorScheme.onPrimary
      )
    }
  } else {
    Box(
      modifier = Modifier
        .width(TOGGLE_WIDTH)
        .height(TOGGLE_HEIGHT)
        .clip(AppTheme.shapes.extraSmall)
        .background(AppTheme.colorScheme.surfaceVariant)
        .border(
          TOGGLE_BORDER_WIDTH,
          AppTheme.colorScheme.outline,
          AppTheme.shapes.extraSmall
        )
    )
  }
}

@Composable
private fun ModifierLine(modifier: KitchenTicketModifier, isCancelled: Boolean) {
  val strikethrough = if (isCancelled) TextDecoration.LineThrough else null
  // The string is chosen from two tests, a quantity above 1 and a removal prefix. For example, "No
  // onions" with quantity 2 uses the removed-with-quantity string, while "Extra cheese" with
  // quantity 1 falls through to the plain modifier string.
  val text = if (modifier.quantity > 1 && modifier.name.isRemovalModifier()) {
    stringResource(R.string.kitchen_board_modifier_removed_with_qty, modifier.name, modifier.quantity)
  } else if (modifier.quantity > 1) {
    stringResource(R.string.kitchen_board_modifier_with_qty, modifier.name, modifier.quantity)
  } else if (modifier.name.isRemovalModifier()) {
    stringResource(R.string.kitchen_board_modifier_removed, modifier.name)
  } else {
    stringResource(R.string.kitchen_board_modifier, modifier.name)
  }

  Text(
    text = text,
    modifier = Modifier.padding(start = AppTheme.spacing.md),
    style = AppTheme.typography.bodyMedium.copy(
      fontSize = ITEM_TEXT_SIZE,
      fontFamily = geistMono
    ),
    color = AppTheme.colorScheme.onSurface.copy(alpha = if (isCancelled) CANCELLED_ALPHA else ITEM_ALPHA),
    textDecoration = strikethrough
  )
}

/**
 * Matched against lowercased text. "no " keeps its trailing space, so "Noodles" is not a removal,
 * while "without" has none and matches any word it starts.
 */
private val MODIFIER_REMOVAL_PREFIXES = listOf("without", "no ", "bez ")

/**
 * Leading whitespace is trimmed and the text lowercased before comparing, so "  NO salt" becomes
 * "no salt" and matches.
 */
private fun String.isRemovalModifier(): Boolean =
  MODIFIER_REMOVAL_PREFIXES.any { trimStart().lowercase().startsWith(it) }

@Composable
private fun NoteLine(note: String, isCancelled: Boolean) {
  val strikethrough = if (isCancelled) TextDecoration.LineThrough else null
  // Styled like a modifier line, with the same faded color and strikethrough on cancelled items,
  // but wrapped in the note string resource.
  Text(
    text = stringResource(R.string.kitchen_board_item_note, note),
    style = AppTheme.typography.bodyMedium.copy(
      fontSize = ITEM_TEXT_SIZE,
      fontFamily = geistMono
    ),
    color = AppTheme.colorScheme.onSurface.copy(alpha = if (isCancelled) CANCELLED_ALPHA else ITEM_ALPHA),
    textDecoration = strikethrough
  )
}
