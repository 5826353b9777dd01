package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.theme.AppTheme

/** Spinner size for the confirm button. */
private val CONFIRM_SPINNER_SIZE = 14.dp

/** Expected-cash readout: label on the left, amount (or a dash when unknown)
 *  on the right. */
@Composable
private fun ExpectedCashRow(state: CashManagementContract.UiState, modifier: Modifier = Modifier) {
    // Label and amount share one style so both sides of the row match.
    val textStyle = cashTextStyle()
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.cash_management_expected_cash),
            style = textStyle,
            color = AppTheme.colorScheme.onSurface,
        )
        // A null balance shows a dash rather than a zero, so an unknown amount never reads as
        // empty cash.
        Text(
            text = state.expectedBalance?.amountLabel() ?: "—",
            style = textStyle,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/** The movement form: tappable amount field → reason → flex spacer →
 *  divider → filled confirm button. */
@Composable
private fun MovementForm(
    state: CashManagementContract.UiState,
    onEvent: (CashManagementContract.UiEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Amount field + reason.
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            // The amount is held in minor units and is not typed inline; a tap only sends
            // OpenKeypad.
            AmountDisplayField(
                amountMinor = state.amountMinor,
                placeholder = stringResource(R.string.cash_management_amount_placeholder),
                onClick = { onEvent(CashManagementContract.UiEvent.OpenKeypad) },
            )

            Spacer(modifier = Modifier.height(AppTheme.spacing.md))

            ReasonField(
                reason = state.reason,
                placeholder = state.tab.reasonPlaceholder(),
                onReasonChange = { onEvent(CashManagementContract.UiEvent.ReasonChanged(it)) },
            )
        }

        // The weighted spacer takes all leftover height, pinning the divider and confirm button to
        // the bottom; this relies on the outer column filling the full size.
        Spacer(modifier = Modifier.weight(1f))

        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))

        val textStyle = cashTextStyle()
        PosFilledButton(
            onClick = { onEvent(CashManagementContract.UiEvent.Confirm) },
            enabled = state.canConfirm,
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
            textStyle = textStyle,
        ) {
            // While submitting, the label is swapped for a spinner; whether the button is enabled
            // still depends only on canConfirm.
            if (state.submitting) {
                // Height and width take the same constant, so the spinner stays a 14 dp square.
                CircularProgressIndicator(
                    modifier = Modifier
                        .height(CONFIRM_SPINNER_SIZE)
                        .width(CONFIRM_SPINNER_SIZE),
                    color = AppTheme.colorScheme.onPrimary,
                )
            } else {
                Text(text = stringResource(R.string.cash_management_confirm))
            }
        }
    }
}
