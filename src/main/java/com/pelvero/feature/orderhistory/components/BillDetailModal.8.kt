package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.BillPayment
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.amountLabel
import com.pelvero.feature.orderhistory.paymentLabel

private val CLOSE_ICON = 20.dp

private val ACTION_HEIGHT = 48.dp

private val ACTION_BORDER = 1.dp

private val ROW_FONT_SIZE = 15.sp

@Composable
private fun PaymentRows(
    payment: BillPayment,
    currency: String,
) {
    // When a tendered amount is recorded, the first row shows it instead of the payment amount.
    // Otherwise it falls back to the amount.
    val recorded = payment.tendered ?: payment.amount
    AmountRow(paymentLabel(payment.kind), amountLabel(recorded, currency), bold = false)
    // The change row appears only when a tendered amount is set. Payments without one render a
    // single row.
    payment.tendered?.let {
        AmountRow(
            stringResource(R.string.order_history_bill_change),
            amountLabel(payment.amount.subtract(it), currency),
            bold = false,
        )
    }
}

/** Label and amount on one row, spread apart, both in the monospaced row style. */
@Composable
private fun AmountRow(
    label: String,
    amount: String,
    bold: Boolean,
) {
    val baseStyle = AppTheme.typography.bodyLarge
    // Copying bodyLarge keeps its line height and other attributes. Only the font, size and weight
    // are overridden, so label and amount match.
    val rowStyle = baseStyle.copy(
        fontFamily = geistMono,
        fontSize = ROW_FONT_SIZE,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = rowStyle,
            color = AppTheme.colorScheme.onSurface,
        )
        Text(
            text = amount,
            style = rowStyle,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/** Outlined action button for the modal; shows a spinner instead of the text while loading. */
@Composable
private fun ModalActionButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
) {
    val contentColor = if (enabled) {
        AppTheme.colorScheme.onSurface
    } else {
        // Disabled content is dimmed to 20% alpha. The spinner reuses this color too.
        AppTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    }

    // Clip comes before background and border so both follow the rounded shape. Clicks are also
    // disabled while loading, so onClick cannot fire again until the spinner is replaced.
    Box(
        modifier = modifier
            .heightIn(min = ACTION_HEIGHT)
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colorScheme.surface)
            .border(
                width = ACTION_BORDER,
                color = AppTheme.extraColorScheme.dividerMuted,
                shape = AppTheme.shapes.medium,
            )
            .clickable(enabled = enabled && !loading, onClick = onClick)
            .padding(vertical = AppTheme.spacing.md),
        contentAlignment = Alignment.Center,
    ) {
        if (loading) {
            // At 20dp the spinner fits inside the 48dp minimum height without resizing the button.
            CircularProgressIndicator(
                modifier = Modifier.size(CLOSE_ICON),
                color = contentColor,
            )
        } else {
            Text(
                text = text,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = ROW_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                ),
                color = contentColor,
            )
        }
    }
}
