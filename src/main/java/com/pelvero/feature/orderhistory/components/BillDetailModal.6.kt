package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.style.TextAlign
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.amountLabel
import java.math.BigDecimal

/**
 * Draws one bill as a card. The number is shown in the title.
 */
@Composable
private fun BillCard(
    number: Int,
    bill: Bill,
    currency: String,
    actions: BillActions,
    modifier: Modifier = Modifier,
) {
    // The title color at 40% alpha is shared by the item cards and the fiscal reference.
    val mute = AppTheme.colorScheme.onSurface.copy(alpha = 0.40f)
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Title, centered; the refunded label sits at the right edge when
        // the bill is refunded.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.order_history_bill_number, number),
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = BILL_TITLE_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            // Both labels share one Box with the same font size. The refunded label is pinned to
            // the end edge while the title stays centered across the full width.
            if (bill.isRefunded) {
                Text(
                    text = stringResource(R.string.order_history_bill_refunded),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = BILL_TITLE_SIZE,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = geistMono,
                    ),
                    color = AppTheme.extraColorScheme.statusPending,
                )
            }
        }

        // Items — one card each.
        bill.items.forEach { ItemCard(it, currency, mute) }

        // The weighted spacer takes any spare height the caller gives the card. This keeps the
        // totals, payments and actions at the bottom instead of directly under the items. With no
        // spare height it adds no space.
        Spacer(Modifier.weight(1f))

        // Tax lines, then the discount and the total.
        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)
        bill.taxLines.forEach { tax ->
            AmountRow(
                stringResource(R.string.order_history_bill_tax, plain(tax.ratePercent)),
                amountLabel(tax.amount, currency),
                false,
            )
        }
        // The discount row appears only for amounts strictly above zero, so a zero or negative
        // discount shows no row. The amount is passed negated, so a discount of 5.00 goes to the
        // label as -5.00.
        if (bill.discountAmount > BigDecimal.ZERO) {
            AmountRow(
                stringResource(R.string.order_history_bill_discount),
                amountLabel(-bill.discountAmount, currency),
                false,
            )
        }
        // The total row is always shown, even when there are no tax or discount rows.
        AmountRow(
            stringResource(R.string.order_history_bill_total),
            amountLabel(bill.total, currency),
            emphasized = true,
        )

        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)

        bill.payments.forEach { PaymentRows(it, currency) }

        BuyerRows(bill)

        BillActionsRow(bill, actions)

        // Fiscal reference — only when the bill has one.
        bill.fiscalReference?.let {
            Text(
                text = stringResource(R.string.order_history_fiscal_reference, it),
                modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.xs),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = SECONDARY_SIZE,
                    fontWeight = FontWeight.Normal,
                ),
                color = mute,
                textAlign = TextAlign.Center,
            )
        }
    }
}
