package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.feature.orderhistory.R

/**
 * Shown in place of charge details; the title and the message are centred in a rounded
 * surface-variant card.
 */
@Composable
private fun NoChargePanel(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.order_history_complimentary_title),
            color = AppTheme.extraColorScheme.statusReady,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = BILL_TITLE_SIZE, fontWeight = FontWeight.SemiBold,
                fontFamily = geistMono
            )
        )
        // Muted to 40% of onSurface so the explanation reads as secondary to the title.
        Text(
            text = stringResource(R.string.order_history_complimentary_no_charge),
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * Stacks a muted label above its value, both start-aligned.
 */
@Composable
private fun LabeledLine(
    label: String,
    value: String,
    mutedColor: Color
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = mutedColor,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal,
            )
        )
        Text(
            text = value,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = ROW_FONT_SIZE, fontWeight = FontWeight.Normal,
            )
        )
    }
}

@Composable
private fun BillActionsRow(bill: Bill, actions: BillActions) {
    // Both buttons take weight 1f, so they split the row width equally whatever their label
    // lengths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.Top
    ) {
        // Reprint needs the stored journal text, so a bill without it keeps the button disabled
        // even when other actions are allowed.
        ModalActionButton(
            text = stringResource(R.string.order_history_reprint),
            enabled = actions.enabled && bill.journalText != null,
            onClick = actions.onReprint,
            modifier = Modifier.weight(1f),
            loading = actions.reprinting
        )
        // Refund is offered only for a paid bill that has not already been refunded, which keeps a
        // second refund from being started on the same bill.
        ModalActionButton(
            text = stringResource(R.string.order_history_refund),
            enabled = actions.enabled && bill.isPaid && !bill.isRefunded,
            onClick = actions.onRefund,
            modifier = Modifier.weight(1f),
            loading = actions.refunding
        )
    }
}
