/*
 * Renders one column of the kitchen board as a rounded, outlined panel with a centred header above
 * either a scrolling list of ticket cards or a faded empty-state message. The caller supplies the
 * column's tickets, the board UI state, one clock reading and an event callback. Each card's
 * display state is built per ticket from these, and card events go straight to the callback. The
 * column's title resource also decides which empty-state text appears.
 */
package com.pelvero.feature.kitchendisplay.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract
import com.pelvero.feature.kitchendisplay.board.elapsedMinutes
import com.pelvero.feature.kitchendisplay.board.ticketAgeing

import kotlin.time.Instant

/** Alpha applied to the empty-column message. */
private const val EMPTY_MESSAGE_ALPHA = 0.4f

/** Width of a column panel's outline. */
private val PANEL_BORDER_WIDTH = 1.dp

/** Size of a column's status glyph in its header. */
private val HEADER_ICON_SIZE = 24.dp

/**
 * A kitchen board column: its header, then either its tickets or an
 * empty-state message.
 */
@Composable
fun KitchenColumn(
    @StringRes titleRes: Int,
    icon: ImageVector,
    tickets: List<KitchenTicket>,
    boardState: KitchenBoardContract.UiState,
    now: Instant,
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the background so the surface fill follows the large shape's rounded
    // corners. The border uses the same shape so the outline matches the fill.
    Column(
        modifier =
            modifier
                .fillMaxHeight()
                .clip(AppTheme.shapes.large)
                .background(AppTheme.colorScheme.surface)
                .border(
                    width = PANEL_BORDER_WIDTH,
                    color = AppTheme.colorScheme.outline,
                    shape = AppTheme.shapes.large,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is always drawn first at its natural height, and the body below it takes
        // whatever height remains.
        ColumnHeader(titleRes = titleRes, icon = icon)
        // Only the list passed in is checked, so a column with zero tickets shows the message
        // instead of an empty lazy list.
        if (tickets.isEmpty()) {
            // The 1f weight makes the message fill all the height below the header, so centring
            // happens within the remaining panel rather than just the text's own box.
            EmptyColumnMessage(
                emptyRes = emptyMessageRes(titleRes),
                modifier =
                    Modifier
                        .weight(weight = 1f)
                        .fillMaxWidth(),
            )
        } else {
            // The 1f weight gives the list the remaining height, so it scrolls inside the panel
            // instead of stretching it.
            LazyColumn(
                modifier =
                    Modifier
                        .weight(weight = 1f)
                        .fillMaxWidth(),
                contentPadding = PaddingValues(AppTheme.spacing.md),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            ) {
                // Keying by ticket id keeps each card's composition state with its ticket when
                // tickets are added, removed or reordered. Ids must therefore be unique within the
                // list, because LazyColumn throws on duplicate keys. Elapsed minutes and ageing
                // both measure firedAt against the same now, so every card in the column uses one
                // clock reading.
                items(tickets, key = { it.id }) { ticket ->
                    KitchenTicketCard(
                        ticket,
                        KitchenTicketCardState(
                            isExpanded = boardState.isExpanded(ticket.id),
                            isReadyEnabled = boardState.isReadyEnabled(ticket),
                            isNew = ticket.id in boardState.newTicketIds,
                            localUncompleted = boardState.localUncompleted,
                            elapsedMinutes = elapsedMinutes(firedAt = ticket.firedAt, now = now),
                            ageing = ticketAgeing(firedAt = ticket.firedAt, now = now),
                            isCancelledGhost = boardState.isCancelledGhost(ticket.id),
                        ),
                        eventPublisher = eventPublisher,
                    )
                }
            }
        }
    }
}

/** The column header — the status glyph, then status name, all on one centred line. */
@Composable
private fun ColumnHeader(
    @StringRes titleRes: Int,
    icon: ImageVector,
) {
    // The sm spacing with CenterHorizontally puts a gap between icon and title and centres the
    // pair across the full width.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.md, vertical = AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the title beside the icon already names the status.
        // Color.Unspecified draws the vector in its own colours instead of tinting it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(HEADER_ICON_SIZE),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(titleRes),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.titleMedium,
        )
    }
}

/**
 * Maps a column title to its empty-state text. Any other title falls back to the new-column
 * message, including an unrelated resource. For example, R.string.kitchen_board_column_ready
 * yields R.string.kitchen_board_empty_ready.
 */
@StringRes
private fun emptyMessageRes(
    @StringRes columnTitleRes: Int,
): Int =
    when (columnTitleRes) {
        R.string.kitchen_board_column_in_progress -> R.string.kitchen_board_empty_in_progress
        R.string.kitchen_board_column_ready -> R.string.kitchen_board_empty_ready
        else -> R.string.kitchen_board_empty_new
    }

/**
 * The xl padding keeps wrapped text away from the panel edges, while the centred Box keeps it in
 * the middle of the weighted area.
 */
@Composable
private fun EmptyColumnMessage(
    @StringRes emptyRes: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(AppTheme.spacing.xl),
        contentAlignment = Alignment.Center,
    ) {
        // onSurface at alpha 0.4 makes the message read as muted. TextAlign.Center centres each
        // wrapped line, not only the text block.
        Text(
            text = stringResource(emptyRes),
            color = AppTheme.colorScheme.onSurface.copy(alpha = EMPTY_MESSAGE_ALPHA),
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
