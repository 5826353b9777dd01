/*
 * Draws one tappable card for the order-history list. PosOrderHistoryCard builds the text styles
 * and muted colour once, then lays out a header row plus two CardRow rows, each with a value at
 * the left and right edges. The header pairs the order number with a HistoryStatusBadge pill,
 * whose colour comes only from the tone. Nothing is remembered between recompositions, and taps go
 * straight to onClick.
 */
package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

/**
 * A tappable card shown in the order-history list.
 *
 * <p>A bordered, rounded surface {@link Column} with the order number and a
 * {@link HistoryStatusBadge} chip on the first row, and two leading/trailing
 * rows beneath (payment / type, then date-time / total). Leading texts are
 * quiet {@code onSurface @ 0.4}; trailing texts use full-contrast
 * {@code onSurface}. The date-time / total row is set in Geist Mono.
 *
 * <p>{@code statusTone} maps to the existing status colours ({@code statusOpen} /
 * {@code statusPending} / {@code statusReady}).
 */
@Composable
fun PosOrderHistoryCard(
    orderNumber: String,
    statusText: String,
    statusTone: OrderHistoryStatusTone,
    paymentLabel: String,
    typeLabel: String,
    dateTimeLabel: String,
    totalLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val onSurface = AppTheme.colorScheme.onSurface
    // Only the leading label of each CardRow uses this 40%-alpha colour; trailing values get the
    // full onSurface.
    val muted = onSurface.copy(alpha = 0.4f)
    val labelStyle = AppTheme.typography.bodyMedium.copy(fontSize = 15.sp)
    // This matches labelStyle's size but uses a monospaced font, so every character has the same
    // width and date and total digits line up from card to card.
    val dayStyle = AppTheme.typography.bodyMedium.copy(fontFamily = geistMono, fontSize = 15.sp)
    val orderNumberStyle = AppTheme.typography.bodyLarge.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
    )

    // Modifier order matters here: clip comes before background so the fill follows the rounded
    // shape, and clickable comes before padding so the padded area is part of the touch target.
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(
                width = 1.dp,
                color = AppTheme.colorScheme.outline,
                shape = AppTheme.shapes.large,
            )
            .clickable(onClick = onClick)
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = orderNumber,
                style = orderNumberStyle,
                color = AppTheme.colorScheme.onSurface,
                maxLines = 1,
            )
            // This spacer keeps at least an md gap between the number and the badge when
            // SpaceBetween has no spare width to share out.
            Spacer(Modifier.width(AppTheme.spacing.md))
            HistoryStatusBadge(text = statusText, tone = statusTone)
        }
        CardRow(
            leftLabel = paymentLabel,
            rightLabel = typeLabel,
            leftStyle = labelStyle,
            rightStyle = labelStyle,
            leftColor = muted,
            rightColor = onSurface,
        )
        CardRow(
            leftLabel = dateTimeLabel,
            rightLabel = totalLabel,
            leftStyle = dayStyle,
            rightStyle = dayStyle,
            leftColor = muted,
            rightColor = onSurface,
        )
    }
}

/**
 * Places two single-line texts at opposite edges, with a fixed md spacer between them.
 */
@Composable
private fun CardRow(
    leftLabel: String,
    rightLabel: String,
    leftStyle: TextStyle,
    rightStyle: TextStyle,
    leftColor: Color,
    rightColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(fill = false), this text is measured after the unweighted right text and
        // gets only the width left over, without being stretched. A long left label is cut off
        // with an ellipsis, and the right value stays whole.
        Text(
            text = leftLabel,
            style = leftStyle,
            color = leftColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(weight = 1f, fill = false),
        )
        Spacer(Modifier.width(AppTheme.spacing.md))
        Text(
            text = rightLabel,
            style = rightStyle,
            color = rightColor,
            maxLines = 1,
        )
    }
}

/**
 * Shows the status as a rounded pill whose text and tint share one colour.
 */
@Composable
private fun HistoryStatusBadge(text: String, tone: OrderHistoryStatusTone) {
    // This when has no else, so the compiler requires a branch for every tone. Closed uses
    // statusOpen, Refunded uses statusPending, and Complimentary uses statusReady.
    val color = when (tone) {
        OrderHistoryStatusTone.Closed -> AppTheme.extraColorScheme.statusOpen
        OrderHistoryStatusTone.Refunded -> AppTheme.extraColorScheme.statusPending
        OrderHistoryStatusTone.Complimentary -> AppTheme.extraColorScheme.statusReady
    }
    val pillStyle = AppTheme.typography.bodyMedium.copy(fontSize = 15.sp)
    // The same colour is reused at 10% alpha for the fill. The fill is clipped to the small shape,
    // and because padding comes after background, the tint also covers the padding.
    Text(
        text = text,
        style = pillStyle,
        color = color,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .clip(AppTheme.shapes.small)
            .background(color.copy(alpha = 0.1f))
            .padding(horizontal = AppTheme.spacing.sm, vertical = AppTheme.spacing.xxs),
    )
}
