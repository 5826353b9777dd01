package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orders.R

@Composable
private fun PaymentActions(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
) {
    // The deferred option appears only when state.canPayDeferred is set; otherwise the pay button
    // takes the full width.
    if (state.canPayDeferred) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            PosOutlinedActionButton(
                text = stringResource(R.string.payment_deferred),
                onClick = { onEvent(PaymentContract.UiEvent.PayDeferred) },
                modifier = Modifier.weight(1f),
                enabled = !state.submitting,
                height = PAY_BUTTON_HEIGHT,
            )
            // Equal weights split the row evenly between the two buttons.
            PayButton(state = state, onEvent = onEvent, modifier = Modifier.weight(1f))
        }
    } else {
        PayButton(state = state, onEvent = onEvent, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The caller sets the width through modifier.
 */
@Composable
private fun PayButton(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    PosFilledButton(
        onClick = { onEvent(PaymentContract.UiEvent.Pay) },
        modifier = modifier,
        enabled = state.canPay,
        height = PAY_BUTTON_HEIGHT,
        labelTypography = AppTheme.typography.bodyLarge.copy(fontSize = PAY_BUTTON_FONT_SIZE),
    ) {
        // While the payment is being submitted, a spinner replaces the label
        if (state.submitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(PROGRESS_SIZE),
                color = AppTheme.colorScheme.onPrimary,
            )
        } else {
            Text(stringResource(R.string.payment_pay))
        }
    }
}
