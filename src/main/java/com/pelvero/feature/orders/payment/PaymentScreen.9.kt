package com.pelvero.feature.orders.payment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.feature.orders.R
import java.math.BigDecimal

@Composable
private fun AmountFields(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tracks which field's keypad is showing; null means no dialog, so only one dialog is open at
    // a time.
    var open by remember { mutableStateOf<PaymentContract.AmountField?>(null) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // Cash stays disabled while no cash shift is open, and the hint replaces the amount. Card
        // is always enabled.
        AmountField(
            label = stringResource(R.string.payment_cash),
            amount = state.cashAmount,
            onClick = { open = PaymentContract.AmountField.Cash },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.cashShiftOpen,
            hint = if (state.cashShiftOpen) null else stringResource(R.string.payment_cash_no_shift),
        )
        AmountField(
            label = stringResource(R.string.payment_card),
            amount = state.cardAmount,
            onClick = { open = PaymentContract.AmountField.Card },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Copying the delegated state into a local lets it smart-cast to non-null, and the confirm
    // lambda keeps this field even after `open` is reset to null.
    val active = open
    if (active != null) {
        val title = stringResource(
            if (active == PaymentContract.AmountField.Cash) R.string.payment_cash
            else R.string.payment_card
        )
        // For example, 1000 minor units gives 10.00, which strips to 1E+1; toPlainString turns
        // that into "10", and 1250 gives "12.5".
        AmountKeypadDialog(
            title = title,
            subtitle = stringResource(R.string.payment_amount_entry_subtitle),
            onDismiss = { open = null },
            onConfirm = { minorUnits ->
                // The keypad reports the amount in minor units (two decimal places).
                val plain = BigDecimal.valueOf(minorUnits, 2).stripTrailingZeros().toPlainString()
                onEvent(PaymentContract.UiEvent.AmountEntered(active, plain))
                open = null
            },
            allowDecimal = true,
        )
    }
}

@Composable
private fun AmountField(
    label: String,
    amount: BigDecimal,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hint: String? = null,
) {
    val c = AppTheme.colorScheme
    val shape = AppTheme.shapes.large
    // A disabled field draws at 40% opacity; the value text draws at half of that, so 20%.
    val alpha = if (enabled) 1f else 0.4f
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(AMOUNT_FIELD_BORDER_INACTIVE, c.outline, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label and the value each take weight 1f, so they split the row width evenly.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = c.onSurface.copy(alpha = alpha),
            style = AppTheme.typography.bodyLarge.copy(fontSize = FIELD_FONT_SIZE),
        )
        // Long text stays on one line and ends in an ellipsis.
        Text(
            text = hint ?: formatRsdAmount(amount),
            modifier = Modifier.weight(1f),
            color = c.onSurface.copy(alpha = alpha * 0.5f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.bodyLarge.copy(fontSize = FIELD_FONT_SIZE),
        )
    }
}

// Border width of an amount field.
private val AMOUNT_FIELD_BORDER_INACTIVE = 0.dp
private val FIELD_FONT_SIZE = 25.sp
