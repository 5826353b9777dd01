/*
 * Renders one fixed-height, clickable dashboard tile for an order: a header with created time,
 * status labels and the order title, a muted list of item lines with an optional overflow line,
 * and a footer pairing a total label with an amount. DashboardOrderCard builds the outer column
 * and hands the header fields to OrderCardHeader. attentionWash sits in the card's modifier chain
 * between the surface background and the border, so its animated tint draws over the fill but
 * under the border and content. A weighted spacer absorbs leftover height so the footer stays at
 * the card's bottom edge.
 */
package com.pelvero.core.designsystem.component.order

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

/**
 * Every tile gets this exact height; the weighted spacer in the card relies on it being fixed to
 * pin the footer.
 */
private val CARD_HEIGHT = 280.dp
private val CARD_BORDER_WIDTH = 1.dp
private val ORDER_TITLE_SIZE = 20.sp
/**
 * Equal to the title font size, so the title's line box adds no extra vertical space beyond the
 * glyph size.
 */
private val ORDER_TITLE_LINE_HEIGHT = 20.sp
private val SECONDARY_SIZE = 15.sp

/**
 * Applied to all secondary text (created time, items, overflow, footer) to mute it against
 * full-opacity title text.
 */
private const val MUTED_ALPHA = 0.4f

// Attention flash: a soft wash of the ready colour that fades in and out.
private const val ATTENTION_FLASH_HALF_PERIOD_MS = 550
/**
 * Peak alpha of the wash; the animation runs 0 to 0.18 over 550 ms, then back to 0, so one full
 * flash takes 1100 ms.
 */
private const val ATTENTION_FLASH_ALPHA = 0.18f

/**
 * A live order on the dashboard.
 *
 * [attention] decides whether the card surface flashes.
 */
@Composable
fun DashboardOrderCard(
    createdLabel: String,
    orderLabel: String,
    orderNumber: String,
    statusText: String,
    statusTone: OrderStatusTone,
    readyLabel: String?,
    typeLabel: String,
    itemLines: List<String>,
    overflowLabel: String?,
    totalLabel: String,
    amountLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    attention: Boolean = false,
) {
    // Modifier order matters: clip comes first so the background, wash and ripple are all cut to
    // the large shape, and padding comes last so it insets only the content, not the border or
    // click area.
    Column(
        modifier = modifier
            .height(CARD_HEIGHT)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .attentionWash(attention = attention)
            .border(
                width = CARD_BORDER_WIDTH,
                color = AppTheme.colorScheme.outline,
                shape = AppTheme.shapes.large,
            )
            .clickable(onClick = onClick)
            .padding(vertical = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OrderCardHeader(
            createdLabel = createdLabel,
            orderLabel = orderLabel,
            orderNumber = orderNumber,
            statusText = statusText,
            statusTone = statusTone,
            readyLabel = readyLabel,
            typeLabel = typeLabel,
        )

        // Dividers span the full card width because only the inner sections add horizontal
        // padding; the outer column pads vertically only.
        Spacer(Modifier.height(AppTheme.spacing.lg))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.lg))

        Column(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each item is cut to one ellipsized line; no count limit is applied here, so the
            // caller decides how many lines fit the fixed height.
            itemLines.forEach { line ->
                Text(
                    text = line,
                    style = AppTheme.typography.bodyMedium.copy(
                        fontSize = SECONDARY_SIZE,
                        fontFamily = geistMono,
                    ),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A null overflowLabel renders nothing, leaving no empty row.
            overflowLabel?.let { overflow ->
                Text(
                    text = overflow,
                    style = AppTheme.typography.bodyMedium.copy(
                        fontSize = SECONDARY_SIZE,
                        fontFamily = geistMono,
                    ),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // Items own the remaining card height, so the footer always lands on the same row on
        // every tile regardless of how many item lines the order has.
        Spacer(
            modifier = Modifier
                .height(AppTheme.spacing.lg)
                .weight(1f),
        )

        // Placed directly after the weighted spacer, so this divider and the footer move together
        // to the bottom.
        HorizontalDivider(color = AppTheme.colorScheme.outline)

        Spacer(Modifier.height(AppTheme.spacing.lg))

        // SpaceBetween puts the total label at the left edge and the amount at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.xxl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Neither footer text sets maxLines, so very long labels can wrap rather than
            // ellipsize.
            Text(
                text = totalLabel,
                style = AppTheme.typography.bodyMedium.copy(
                    fontSize = SECONDARY_SIZE,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
            )
            Text(
                text = amountLabel,
                style = AppTheme.typography.bodyMedium.copy(
                    fontSize = SECONDARY_SIZE,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
            )
        }
    }
}

/**
 * When attention is false the transition is never composed; turning attention off drops it, so
 * turning it back on restarts the flash from alpha 0.
 */
@Composable
private fun Modifier.attentionWash(attention: Boolean): Modifier {
    if (!attention) return this
    val transition = rememberInfiniteTransition(label = "order-attention-flash")
    // RepeatMode.Reverse makes the value ping-pong between 0 and the peak instead of jumping back
    // to 0 each cycle.
    val flashAlpha by transition.animateFloat(
        initialValue = 0f,
        targetValue = ATTENTION_FLASH_ALPHA,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = ATTENTION_FLASH_HALF_PERIOD_MS),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "order-attention-alpha",
    )
    // The colour is read during composition, while flashAlpha is read inside the draw lambda, so
    // each animation frame redraws without recomposing the card.
    val wash = AppTheme.extraColorScheme.statusReady
    return drawBehind { drawRect(color = wash.copy(alpha = flashAlpha)) }
}

/**
 * Lays out two rows: created time with status labels, then the order title with number and the
 * type label.
 */
@Composable
private fun OrderCardHeader(
    createdLabel: String,
    orderLabel: String,
    orderNumber: String,
    statusText: String,
    statusTone: OrderStatusTone,
    readyLabel: String?,
    typeLabel: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // First row: created time and status labels; second row: order title and type.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        ) {
            // Weight 1f makes the created label take the space left after the status labels, so it
            // is the one that ellipsizes when the row is tight.
            Text(
                text = createdLabel,
                style = AppTheme.typography.bodyMedium.copy(fontSize = SECONDARY_SIZE),
                color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // A non-null readyLabel always uses the Ready tone, whatever statusTone is, and sits
            // before the main status label, so both can show at once.
            readyLabel?.let { OrderStatusLabel(it, OrderStatusTone.Ready) }
            OrderStatusLabel(statusText, statusTone)
        }

        Spacer(Modifier.height(AppTheme.spacing.xs))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weighted and baseline-aligned so the title block shares a baseline with typeLabel;
            // typeLabel has no weight, so it is measured first and keeps its full width while this
            // block shrinks.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline(),
            ) {
                // weight(1f, fill = false) lets the title take only the width it needs but shrink
                // and ellipsize once the unweighted order number has been measured first, so the
                // number is never truncated.
                Text(
                    text = orderLabel,
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = ORDER_TITLE_SIZE,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        lineHeight = ORDER_TITLE_LINE_HEIGHT,
                    ),
                    color = AppTheme.colorScheme.onSurface,
                    maxLines = 1,
                    modifier = Modifier
                        .alignByBaseline()
                        .weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.width(AppTheme.spacing.xs))
                // No overflow setting and no weight: the order number always gets its full width
                // ahead of the title.
                Text(
                    text = orderNumber,
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = ORDER_TITLE_SIZE,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        lineHeight = ORDER_TITLE_LINE_HEIGHT,
                    ),
                    color = AppTheme.colorScheme.onSurface,
                    maxLines = 1,
                    modifier = Modifier.alignByBaseline(),
                )
            }
            Spacer(Modifier.width(AppTheme.spacing.lg))
            // titleSmall at the secondary size, but at full opacity, distinguishes the type from
            // the muted header text.
            Text(
                text = typeLabel,
                style = AppTheme.typography.titleSmall.copy(fontSize = SECONDARY_SIZE),
                color = AppTheme.colorScheme.onSurface,
                maxLines = 1,
                modifier = Modifier.alignByBaseline(),
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
