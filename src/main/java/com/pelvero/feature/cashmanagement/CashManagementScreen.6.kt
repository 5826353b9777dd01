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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.cashmanagement.CashManagementContract.CloseShiftUi
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent
import com.pelvero.feature.cashmanagement.CashManagementContract.UiState
import java.math.BigDecimal

// Close-shift counting layout: the counted amount, the difference against the expected
// balance, and the back and confirm buttons.
@Composable
private fun CloseShiftCounting(
    state: UiState,
    ui: CloseShiftUi,
    events: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            // A missing expected balance counts as zero, so the difference then equals the counted
            // amount.
            val expected = state.expectedBalance ?: BigDecimal.ZERO
            // The count is kept in minor units with two decimal places, so a countMinor of 12345
            // becomes 123.45.
            val count = BigDecimal.valueOf(ui.countMinor, 2)
            AmountDisplayField(
                value = ui.countMinor,
                placeholder = stringResource(R.string.cash_management_close_count_placeholder),
                onClick = { events(UiEvent.OpenCloseShiftKeypad) },
            )
            Spacer(Modifier.height(AppTheme.spacing.md))
            // The difference is counted minus expected, so a shortfall shows as negative: 100.00
            // counted against 120.50 expected gives -20.50.
            CashRow(
                label = stringResource(R.string.cash_management_close_difference),
                value = amountLabel(count.subtract(expected)),
            )
        }
        // This weighted spacer pushes the divider and buttons to the bottom.
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        Row(
            Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // Back is locked during submit so the shift can't be cancelled while closing.
            PosOutlinedActionButton(
                text = stringResource(R.string.cash_management_close_back),
                onClick = { events(UiEvent.CancelCloseShift) },
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                modifier = Modifier.weight(1f),
            )
            // Confirm stays disabled for a zero count and while a submit is running, so the same
            // close can't be sent twice.
            PosFilledButton(
                onClick = { events(UiEvent.ConfirmCloseShift) },
                enabled = ui.countMinor > 0L && !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                textStyle = cashTextStyle(),
                modifier = Modifier.weight(1f),
            ) {
                // The spinner takes the label's place, and the fixed button height stops the
                // button from resizing.
                if (ui.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(CONFIRM_SPINNER_SIZE)
                            .width(CONFIRM_SPINNER_SIZE),
                        color = AppTheme.colorScheme.onPrimary,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.cash_management_close_confirm),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
