/*
 * Renders one kitchen ticket as a Compose card with three parts: a coloured frame, a tappable
 * header, and an animated white inner panel holding the ticket details, item rows and one action
 * button. The card keeps no state of its own beyond animations. Expanded, new, cancelled-ghost,
 * ready-enabled, locally uncompleted items and elapsed minutes all arrive in
 * KitchenTicketCardState. Every user action leaves as a KitchenBoardContract.UiEvent through the
 * single eventPublisher lambda, so the board owner decides what changes. A cancelled ghost
 * overrides the ticket status throughout: critical colour, a white pulse, the cancelled summary,
 * items drawn as Cancelled, and only an acknowledge button.
 */
package com.pelvero.feature.kitchendisplay.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Chevron
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.kitchen.KitchenOrderType
import com.pelvero.core.model.kitchen.KitchenTicket
import com.pelvero.core.model.kitchen.TicketStatus
import com.pelvero.feature.kitchendisplay.R
import com.pelvero.feature.kitchendisplay.board.KitchenBoardContract
import com.pelvero.feature.kitchendisplay.board.TicketAgeing
import com.pelvero.feature.kitchendisplay.board.itemKey

/**
 * The inner panel sits CARD_FRAME_INSET inside the outer clip on the sides and bottom, so the
 * frame colour shows as a thin border around it; changing either radius alone changes how the two
 * sets of corners line up.
 */
private val CARD_OUTER_RADIUS = 24.dp
private val CARD_INNER_RADIUS = 20.dp
private val CARD_FRAME_INSET = 2.dp

private val ACTION_BUTTON_HEIGHT = 64.dp
private val CHEVRON_WIDTH = 25.dp
private val CHEVRON_HEIGHT = 8.dp
private val HEADER_TEXT_SIZE = 15.sp
private val ORDER_NUMBER_SIZE = 20.sp
private val DETAIL_TEXT_SIZE = 15.sp
private val FOOTER_TEXT_SIZE = 17.sp

/**
 * Used by both the expand/shrink and the fade in each direction, so the panel's height and opacity
 * change together over the same 280 ms.
 */
private const val EXPAND_ANIM_DURATION_MS = 280
/**
 * The chevron points one way at 0 degrees while expanded and is flipped by this angle while
 * collapsed; Chevron animates between the two.
 */
private const val CHEVRON_COLLAPSED_ROTATION = 180f
private const val ACTION_DISABLED_ALPHA = 0.3f
private const val DIVIDER_ALPHA = 0.2f
private const val DETAIL_ALPHA = 0.5f
/**
 * Serves as both the threshold and the divisor in ElapsedText: 59 minutes uses the minutes-only
 * string, while 125 minutes becomes 2 and 5 in the hours-and-minutes string.
 */
private const val MINUTES_PER_HOUR = 60L
private const val BULLET_SEPARATOR = "•"
/**
 * Peak alpha of both pulses; with RepeatMode.Reverse, one full blink from 0 up to 0.28 and back
 * takes two half periods, 1100 ms.
 */
private const val NEW_FLASH_ALPHA = 0.28f
private const val NEW_FLASH_HALF_PERIOD_MS = 550

/**
 * Pure projection of ticket plus cardState: taps do not change the card directly but send events,
 * and the card only changes when the caller passes a new cardState.
 */
@Composable
fun KitchenTicketCard(
    ticket: KitchenTicket,
    cardState: KitchenTicketCardState,
    eventPublisher: (KitchenBoardContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A cancelled ghost always uses the critical colour, whatever the status and ageing of the
    // underlying ticket.
    val cardColor = if (cardState.isCancelledGhost) {
        AppTheme.extraColorScheme.urgencyCritical
    } else {
        urgencyColor(ticket.status, cardState.ageing)
    }
    // Only one of the two overlay composables runs per composition, and each remembers its own
    // infinite transition, so flipping isCancelledGhost swaps transitions and the pulse starts
    // again from alpha 0.
    val flashOverlay = if (cardState.isCancelledGhost) {
        cancelledFlashOverlay()
    } else {
        newFlashOverlay(cardState.isNew)
    }
    // Clip comes before both backgrounds so the frame colour and the flash overlay are both cut to
    // the rounded outer shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CARD_OUTER_RADIUS))
            .background(cardColor)
            // The flash tints the coloured frame and header; the inner card paints its own surface over it.
            .background(flashOverlay),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is always present; only the inner panel below it collapses.
        ColoredHeader(
            ticket = ticket,
            isExpanded = cardState.isExpanded,
            isCancelledGhost = cardState.isCancelledGhost,
            elapsedMinutes = cardState.elapsedMinutes,
            onEvent = eventPublisher,
        )
        // AnimatedVisibility keeps WhiteInner composed until the exit animation finishes, so the
        // panel shrinks and fades out instead of vanishing.
        AnimatedVisibility(
            visible = cardState.isExpanded,
            enter = expandVertically(tween(EXPAND_ANIM_DURATION_MS)) +
                fadeIn(tween(EXPAND_ANIM_DURATION_MS)),
            exit = shrinkVertically(tween(EXPAND_ANIM_DURATION_MS)) +
                fadeOut(tween(EXPAND_ANIM_DURATION_MS)),
        ) {
            WhiteInner(
                ticket = ticket,
                isReadyEnabled = cardState.isReadyEnabled,
                isCancelledGhost = cardState.isCancelledGhost,
                localUncompleted = cardState.localUncompleted,
                onEvent = eventPublisher,
            )
        }
    }
}

/**
 * Statuses other than New and InProgress, Ready for example, are neutral regardless of ageing,
 * while an in-progress ticket is never neutral: InProgress with Neutral ageing still yields the
 * warning colour. The New branch lists all three ageing values, so that inner when must stay
 * exhaustive if TicketAgeing gains a value.
 */
@Composable
private fun urgencyColor(status: TicketStatus, ageing: TicketAgeing): Color = when (status) {
    // In progress only distinguishes critical ageing from everything else.
    TicketStatus.InProgress -> when (ageing) {
        TicketAgeing.Critical -> AppTheme.extraColorScheme.urgencyCritical
        else -> AppTheme.extraColorScheme.urgencyWarning
    }
    // New tickets follow the full ageing scale.
    TicketStatus.New -> when (ageing) {
        TicketAgeing.Critical -> AppTheme.extraColorScheme.urgencyCritical
        TicketAgeing.Warning -> AppTheme.extraColorScheme.urgencyWarning
        TicketAgeing.Neutral -> AppTheme.extraColorScheme.urgencyNeutral
    }
    else -> AppTheme.extraColorScheme.urgencyNeutral
}

/**
 * Primary-colour overlay for new tickets. The alpha pulses between 0 and [NEW_FLASH_ALPHA]
 * and back, giving a soft blink instead of a hard strobe.
 */
@Composable
private fun newFlashOverlay(isNew: Boolean): Color {
    // Returning before the transition is remembered means no infinite animation runs for tickets
    // that are not new; Transparent leaves the frame colour untouched.
    if (!isNew) return Color.Transparent
    val transition = rememberInfiniteTransition(label = "new-ticket-flash")
    val alpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = NEW_FLASH_ALPHA,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = NEW_FLASH_HALF_PERIOD_MS),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "new-flash-alpha",
    )
    // Because the animated alpha is read during composition through the delegate, the card
    // recomposes on every animation frame while the pulse runs.
    return AppTheme.colorScheme.primary.copy(alpha = alpha)
}

/**
 * White lightening overlay for a cancelled ghost ticket, pulsing with the same timing as the new
 * ticket flash.
 */
@Composable
private fun cancelledFlashOverlay(): Color {
    // There is no on/off flag here: the pulse runs whenever this is composed, and the caller only
    // calls it for cancelled ghosts.
    val transition = rememberInfiniteTransition(label = "cancelled-ticket-flash")
    val alpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = NEW_FLASH_ALPHA,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = NEW_FLASH_HALF_PERIOD_MS),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "cancelled-flash-alpha",
    )
    // White at up to 0.28 alpha over the critical colour lightens it rhythmically rather than
    // adding a second hue.
    return Color.White.copy(alpha = alpha)
}

/**
 * Top coloured header: tapping anywhere on it toggles the card. It always shows the elapsed time
 * and the chevron; while collapsed it also shows a summary row with the order number and status.
 */
@Composable
private fun ColoredHeader(
    ticket: KitchenTicket,
    isExpanded: Boolean,
    isCancelledGhost: Boolean,
    elapsedMinutes: Long,
    onEvent: (KitchenBoardContract.UiEvent) -> Unit,
) {
    // The whole header, padding included, is the tap target and sends ToggleExpand for this ticket
    // id; the chevron and summary only reflect isExpanded once the caller passes the new state
    // back.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEvent(KitchenBoardContract.UiEvent.ToggleExpand(ticket.id)) }
            .padding(vertical = AppTheme.spacing.md),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderTopRow(
            isExpanded = isExpanded,
            elapsedMinutes = elapsedMinutes,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.lg),
        )
        // The summary row appears only while collapsed, because the expanded inner panel shows the
        // order number again in TicketInfo.
        if (!isExpanded) {
            HorizontalDivider(color = Color.White.copy(alpha = DIVIDER_ALPHA))
            HeaderSummaryRow(
                ticket = ticket,
                isCancelledGhost = isCancelledGhost,
            )
        }
    }
}

@Composable
private fun HeaderTopRow(
    isExpanded: Boolean,
    elapsedMinutes: Long,
    modifier: Modifier = Modifier,
) {
    // A Box rather than a Row keeps the chevron centred on the full header width, independent of
    // how wide the elapsed label is.
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        ElapsedText(
            minutes = elapsedMinutes,
            modifier = Modifier.align(Alignment.CenterStart),
        )
        Chevron(
            isExpanded = isExpanded,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
private fun ElapsedText(minutes: Long, modifier: Modifier = Modifier) {
    // Example: 45 minutes passes 45 to the minutes-only string; 60 passes 1 and 0, and 135 passes
    // 2 and 15, to the hours-and-minutes string.
    val label = if (minutes < MINUTES_PER_HOUR) {
        stringResource(R.string.kitchen_board_elapsed_min_ago, minutes)
    } else {
        stringResource(
            R.string.kitchen_board_elapsed_hm_ago,
            minutes / MINUTES_PER_HOUR,
            minutes % MINUTES_PER_HOUR,
        )
    }
    Text(
        text = label,
        modifier = modifier,
        style = AppTheme.typography.bodyMedium.copy(
            fontSize = HEADER_TEXT_SIZE,
            fontWeight = FontWeight.SemiBold,
        ),
        color = Color.White,
    )
}

@Composable
private fun Chevron(
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // Uses the default animation spec, so the flip runs independently of EXPAND_ANIM_DURATION_MS
    // and need not finish together with the panel.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 0f else CHEVRON_COLLAPSED_ROTATION,
        label = "chevron-rotation",
    )
    // The null description marks the icon as decorative; the clickable header it sits in carries
    // the toggle action.
    Icon(
        imageVector = PelveRoIcons.Chevron,
        contentDescription = null,
        modifier = modifier
            .size(width = CHEVRON_WIDTH, height = CHEVRON_HEIGHT)
            .graphicsLayer { rotationZ = rotation },
        tint = Color.White,
    )
}

@Composable
private fun HeaderSummaryRow(
    ticket: KitchenTicket,
    isCancelledGhost: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight gives the order number whatever width the summary leaves, so a long number is
        // ellipsized while the summary keeps its full width.
        Text(
            text = stringResource(R.string.kitchen_board_order_number, ticket.orderNumber),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.titleMedium.copy(fontSize = ORDER_NUMBER_SIZE),
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A null summary, for example for a New ticket, leaves the order number alone on the row.
        collapsedSummary(ticket, isCancelledGhost)?.let { summary ->
            Text(
                text = summary,
                modifier = Modifier.padding(start = AppTheme.spacing.sm),
                style = AppTheme.typography.bodyMedium.copy(fontSize = FOOTER_TEXT_SIZE),
                color = Color.White,
                maxLines = 1,
            )
        }
    }
}

/**
 * Checked in order, so a cancelled ghost shows the cancelled label whatever its status. An
 * in-progress ticket with 3 of 5 items done passes 3 and 5 to the items-done string. Ready shows
 * the not-served label, and every other status yields null.
 */
@Composable
private fun collapsedSummary(ticket: KitchenTicket, isCancelledGhost: Boolean): String? = when {
    isCancelledGhost -> stringResource(R.string.kitchen_board_status_cancelled)
    ticket.status == TicketStatus.InProgress -> stringResource(
        R.string.kitchen_board_items_done,
        ticket.completedItemCount,
        ticket.totalItemCount,
    )

    ticket.status == TicketStatus.Ready -> stringResource(R.string.kitchen_board_summary_not_served)
    else -> null
}

@Composable
private fun WhiteInner(
    ticket: KitchenTicket,
    isReadyEnabled: Boolean,
    isCancelledGhost: Boolean,
    localUncompleted: Set<String>,
    onEvent: (KitchenBoardContract.UiEvent) -> Unit,
) {
    // The top inset is 0 so the panel joins the header directly and the frame shows only on the
    // sides and bottom; the second padding comes after the background, so it spaces the content
    // inside the white surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CARD_FRAME_INSET,
                top = 0.dp,
                end = CARD_FRAME_INSET,
                bottom = CARD_FRAME_INSET,
            )
            .clip(RoundedCornerShape(CARD_INNER_RADIUS))
            .background(AppTheme.colorScheme.surface)
            .padding(horizontal = AppTheme.spacing.sm, vertical = AppTheme.spacing.md),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Details come first and the single action button sits below them.
        InnerDetails(
            ticket = ticket,
            isCancelledGhost = isCancelledGhost,
            localUncompleted = localUncompleted,
            onEvent = onEvent,
        )
        // A cancelled ghost ticket only offers the acknowledge action.
        if (isCancelledGhost) {
            ActionButton(
                labelRes = R.string.kitchen_board_action_acknowledge,
                onClick = {
                    onEvent(KitchenBoardContract.UiEvent.AcknowledgeCancelled(ticket.id))
                },
            )
        } else {
            // For a live ticket the button and its enabled state depend on the ticket status and
            // isReadyEnabled.
            TicketActionButton(
                ticket = ticket,
                isReadyEnabled = isReadyEnabled,
                onEvent = onEvent,
            )
        }
    }
}

/**
 * The white inner-card content: order and ticket numbers, the order-type line (dine-in with table
 * number, takeaway/delivery with the customer name), the order note, then the items.
 */
@Composable
private fun InnerDetails(
    ticket: KitchenTicket,
    isCancelledGhost: Boolean,
    localUncompleted: Set<String>,
    onEvent: (KitchenBoardContract.UiEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Text details first, then one row per item.
        TicketInfo(ticket = ticket)
        ItemsList(
            ticket = ticket,
            isCancelledGhost = isCancelledGhost,
            localUncompleted = localUncompleted,
            onEvent = onEvent,
        )
    }
}

@Composable
private fun TicketInfo(ticket: KitchenTicket) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.sm),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxs),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.kitchen_board_order_number, ticket.orderNumber),
                style = AppTheme.typography.titleMedium.copy(fontSize = ORDER_NUMBER_SIZE),
                color = AppTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(R.string.kitchen_board_ticket_number, ticket.ticketNumber),
                style = AppTheme.typography.bodyMedium.copy(fontSize = DETAIL_TEXT_SIZE),
                color = AppTheme.colorScheme.onSurface.copy(alpha = DETAIL_ALPHA),
            )
            OrderTypeLine(ticket = ticket)
            // The note line is skipped only for null; a non-null empty note still produces a Text.
            ticket.orderNote?.let { note ->
                Text(
                    text = stringResource(R.string.kitchen_board_item_note, note),
                    style = AppTheme.typography.bodyMedium.copy(fontSize = DETAIL_TEXT_SIZE),
                    color = AppTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * "Dine In • table N" / "Takeaway • <name>" / "Delivery • <name>". The customer reference shows
 * the name, or the unknown label when there is none.
 */
@Composable
private fun OrderTypeLine(ticket: KitchenTicket) {
    // All labels are resolved up front because the unknown label is shared by three branches; the
    // table label is resolved inside let, which is inline and so may call stringResource.
    val dineIn = stringResource(R.string.kitchen_board_order_type_dine_in)
    val takeaway = stringResource(R.string.kitchen_board_order_type_takeaway)
    val delivery = stringResource(R.string.kitchen_board_order_type_delivery)
    val unknown = stringResource(R.string.kitchen_board_order_type_unknown)
    val line = when (ticket.orderType) {
        KitchenOrderType.DineIn -> {
            // A missing table number falls back to a dash, so the line still shows the dine-in
            // label and the separator.
            val table = ticket.tableNumber?.let { number ->
                stringResource(R.string.kitchen_board_table_number, number)
            } ?: "-"
            "$dineIn $BULLET_SEPARATOR $table"
        }
        KitchenOrderType.Takeaway -> "$takeaway $BULLET_SEPARATOR ${ticket.customerName ?: unknown}"
        KitchenOrderType.Delivery -> "$delivery $BULLET_SEPARATOR ${ticket.customerName ?: unknown}"
        // An unknown order type shows only the unknown label, with no separator and no customer
        // name.
        KitchenOrderType.Unknown -> unknown
    }
    Text(
        text = line,
        style = AppTheme.typography.bodyMedium.copy(fontSize = DETAIL_TEXT_SIZE),
        color = AppTheme.colorScheme.onSurface.copy(alpha = DETAIL_ALPHA),
    )
}

@Composable
private fun ItemsList(
    ticket: KitchenTicket,
    isCancelledGhost: Boolean,
    localUncompleted: Set<String>,
    onEvent: (KitchenBoardContract.UiEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row receives the key from itemKey(ticket.id, item.id), the form used in
        // localUncompleted, and for a ghost the status is forced to Cancelled so the rows match
        // the cancelled frame.
        ticket.items.forEach { item ->
            KitchenTicketItemRow(
                item = item,
                ticketStatus = if (isCancelledGhost) TicketStatus.Cancelled else ticket.status,
                localUncompleted = localUncompleted,
                itemKey = itemKey(ticket.id, item.id),
                onComplete = {
                    onEvent(KitchenBoardContract.UiEvent.CompleteItem(ticket.id, item.id))
                },
                onUncomplete = {
                    onEvent(KitchenBoardContract.UiEvent.UncompleteItem(ticket.id, item.id))
                },
            )
        }
    }
}

@Composable
private fun TicketActionButton(
    ticket: KitchenTicket,
    isReadyEnabled: Boolean,
    onEvent: (KitchenBoardContract.UiEvent) -> Unit,
) {
    // New offers start preparing, InProgress offers ready only once isReadyEnabled is true, and
    // Ready offers served; any other status renders no button, so isReadyEnabled matters only for
    // InProgress.
    when (ticket.status) {
        TicketStatus.New -> ActionButton(
            labelRes = R.string.kitchen_board_action_start_preparing,
            onClick = { onEvent(KitchenBoardContract.UiEvent.StartPreparing(ticket.id)) },
        )

        TicketStatus.InProgress -> if (isReadyEnabled) {
            ActionButton(
                labelRes = R.string.kitchen_board_action_ready,
                onClick = { onEvent(KitchenBoardContract.UiEvent.MarkReady(ticket.id)) },
            )
        } else {
            // While items remain, a disabled button with a no-op click, a transparent container
            // and faded text takes the slot, telling the cook what is still needed before ready.
            DisabledActionButton(labelRes = R.string.kitchen_board_action_complete_all_items)
        }

        TicketStatus.Ready -> ActionButton(
            labelRes = R.string.kitchen_board_action_served,
            onClick = { onEvent(KitchenBoardContract.UiEvent.Serve(ticket.id)) },
        )

        else -> Unit
    }
}

/**
 * labelRes is a string resource id, and the label style comes through PosFilledButton's textStyle
 * rather than from the Text itself.
 */
@Composable
private fun ActionButton(labelRes: Int, onClick: () -> Unit) {
    PosFilledButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        height = ACTION_BUTTON_HEIGHT,
        textStyle = AppTheme.typography.bodyLarge.copy(
            fontSize = FOOTER_TEXT_SIZE,
            fontWeight = FontWeight.Bold,
        ),
    ) {
        Text(text = stringResource(labelRes))
    }
}

@Composable
private fun DisabledActionButton(labelRes: Int) {
    // The style here is set on the Text directly and is not bold, so it looks lighter than the
    // enabled ActionButton at the same size and height.
    PosFilledButton(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        height = ACTION_BUTTON_HEIGHT,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = AppTheme.colorScheme.onSurface.copy(alpha = ACTION_DISABLED_ALPHA),
    ) {
        Text(
            text = stringResource(labelRes),
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = FOOTER_TEXT_SIZE,
            ),
        )
    }
}
