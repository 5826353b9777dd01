package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.amountLabel

/**
 * Panel for a complimentary bill: the no-charge note, optional reason and approver, then the bold
 * complimentary total.
 */
@Composable
private fun ComplimentaryPanel(
    bills: OrderBills,
    currency: String,
    modifier: Modifier = Modifier,
) {
    val amberGreen = AppTheme.extraColorScheme.statusReady
    // The 40% alpha tone is shared by the no-charge note and both labeled lines.
    val muted = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f)
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children to the start, so the title sits in a full-width box to be
        // centred across the panel.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.order_history_complimentary_title),
                color = amberGreen,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = BILL_TITLE_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = geistMono,
                ),
                modifier = Modifier.align(Alignment.Center),
            )
        }
        Text(
            text = stringResource(R.string.order_history_complimentary_no_charge),
            color = muted,
            style = AppTheme.typography.bodyLarge.copy(fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal),
        )
        // A null or blank reason is skipped entirely, so no label appears with an empty value.
        bills.complimentaryReason?.takeIf { it.isNotBlank() }?.let {
            LabeledLine(stringResource(R.string.order_history_complimentary_reason), it, muted)
        }
        // The approver line follows the same rule: it shows only when a non-blank name is present.
        bills.complimentaryApprovedByName?.takeIf { it.isNotBlank() }?.let {
            LabeledLine(stringResource(R.string.order_history_complimentary_approved_by), it, muted)
        }
        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)
        AmountRow(
            label = stringResource(R.string.order_history_complimentary_total),
            amount = amountLabel(bills.complimentaryTotal, currency),
            bold = true,
        )
    }
}
