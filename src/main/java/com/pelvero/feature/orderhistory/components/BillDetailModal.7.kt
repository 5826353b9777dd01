package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.orderhistory.BillItem
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.amountLabel
import java.time.ZoneId

private val CLOSE_BORDER = AppTheme.spacing.none

// Font sizes for the section rows and the line item cards.
private val ROW_FONT_SIZE = 18.sp
private val ITEM_FONT_SIZE = 16.sp

/** Bill detail modal — bill totals + PIB/firma info + stavke računa pri dnu. */
@Composable
@Suppress("LongMethod")
fun BillDetailModal(
    bill: Bill,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every amount on the card (total and each line) uses the first payment's currency; a bill
    // with no payments falls back to EUR.
    val currency = bill.payments.firstOrNull()?.currency ?: CurrencyCodes.EUR
    Column(
        modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // Top strip: offline badge (priority) — u suprotnom se ne prikazuje ništa.
        if (bill.status == BillStatus.OFFLINE_PENDING) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                BillOfflineBadge()
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        ) {
            // The total is the only emphasized row and sits alone in its own group.
            AmountRow(stringResource(R.string.order_history_bill_total), amountLabel(bill.total, currency), emphasized = true)
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        ) {
            // The seller tax ID is the only row in this block that is always shown; the rows below
            // are skipped when their value is null.
            AmountRow(stringResource(R.string.order_history_bill_pib), bill.tenantTaxId, false)
            BuyerRows(bill)
            bill.sdcDateTime?.let {
                // Converted with the device's default zone, so the shown time follows the device
                // setting, not where the bill was issued.
                AmountRow(stringResource(R.string.order_history_bill_sdc_datetime), it.atZone(ZoneId.systemDefault()).format(BILL_DATETIME_FORMATTER), false)
            }
            bill.issuer?.let { AmountRow(stringResource(R.string.order_history_bill_issuer), it, false) }
            bill.operatorCode?.let { AmountRow(stringResource(R.string.order_history_bill_operator_code), it, false) }
            bill.tin?.let { AmountRow(stringResource(R.string.order_history_bill_tin), it, false) }
            bill.sdcCode?.let { AmountRow(stringResource(R.string.order_history_bill_sdc_code), it, false) }
        }

        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            for (item in bill.items) {
                // Modifiers are drawn at 60% of the on-surface color, matching the buyer name
                // value. An empty item list leaves this column empty, but the divider above still
                // shows.
                ItemCard(item, currency, AppTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }

        Button(
            onClick = onClose,
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colorScheme.surfaceVariant,
                    contentColor = AppTheme.colorScheme.onSurfaceVariant,
                ),
        ) {
            Text(stringResource(R.string.order_history_bill_close), style = AppTheme.typography.bodyLarge)
        }
    }
}

@Composable
private fun BuyerRows(bill: Bill) {
    bill.buyerTaxId?.let { AmountRow(stringResource(R.string.order_history_bill_buyer_pib), it, false) }
    // The buyer name is stacked with the label above the value, unlike the side-by-side rows, so a
    // long name gets the full width.
    bill.buyerName?.let {
        val style =
            AppTheme.typography.bodyLarge.copy(
                fontFamily = geistMono,
                fontSize = ROW_FONT_SIZE,
                fontWeight = FontWeight.Normal,
            )
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.order_history_bill_buyer_name), color = AppTheme.colorScheme.onSurface, style = style)
            Text(text = it, color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = style)
        }
    }
}

@Composable
private fun ItemCard(
    item: BillItem,
    currency: String,
    muted: Color,
) {
    val body = AppTheme.typography.bodyLarge.copy(fontFamily = geistMono, fontSize = ITEM_FONT_SIZE)
    val bodyBold = body.copy(fontWeight = FontWeight.SemiBold)
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colorScheme.surface)
                .border(CLOSE_BORDER, AppTheme.extraColorScheme.dividerMuted, AppTheme.shapes.medium)
                .padding(AppTheme.spacing.lg),
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = "x${plain(item.quantity)}", color = AppTheme.colorScheme.onSurface, style = body)
        Spacer(Modifier.width(AppTheme.spacing.md))
        // weight(1f) gives the name column all remaining width, so the quantity stays at the left
        // and the line total at the right edge, with long names wrapping between them.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(text = item.name, color = AppTheme.colorScheme.onSurface, style = bodyBold)
            for (mod in item.modifiers) Text(text = mod, color = muted, style = body)
        }
        Spacer(Modifier.width(AppTheme.spacing.md))
        Text(text = amountLabel(item.lineTotal, currency), color = AppTheme.colorScheme.onSurface, style = body)
    }
}
