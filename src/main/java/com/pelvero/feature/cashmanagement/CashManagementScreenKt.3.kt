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
import androidx.compose.ui.text.style.TextOverflow

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme

@Composable
@Suppress("NestedBlockDepth", "LongMethod")
private fun DayClosePanel(
    ui: CashManagementContract.DayCloseUi,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            Text(
                text = stringResource(R.string.cash_management_close_day_prompt),
                style = cashTextStyle(),
                color = AppTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(AppTheme.spacing.md))
            Text(
                text = stringResource(R.string.cash_management_close_day_hint),
                style = cashTextStyle(),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            )
        }
        // This weighted spacer takes all leftover height, which keeps the divider and buttons at
        // the bottom of the panel whatever the prompt length.
        Spacer(modifier = Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
        // Each button has weight 1f, so the two split the row width equally after the md gap.
        Row(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons are disabled while ui.submitting is true, so neither CancelCloseDay nor
            // a second ConfirmCloseDay can be sent until the current submit ends.
            PosOutlinedActionButton(
                label = stringResource(R.string.cash_management_close_back),
                onClick = { eventPublisher(CashManagementContract.UiEvent.CancelCloseDay) },
                modifier = Modifier.weight(1f),
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
            )
            PosFilledButton(
                onClick = { eventPublisher(CashManagementContract.UiEvent.ConfirmCloseDay) },
                modifier = Modifier.weight(1f),
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                textStyle = cashTextStyle(),
            ) {
                // While submitting, the spinner takes the place of the label, so the button keeps
                // its size and shows that the confirm is in progress.
                if (ui.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.height(CONFIRM_SPINNER_SIZE).width(CONFIRM_SPINNER_SIZE),
                        color = AppTheme.colorScheme.onPrimary,
                    )
                } else {
                    // The label is kept to one ellipsized line so a long translation cannot grow
                    // past the fixed CLOSE_BUTTON_HEIGHT.
                    Text(
                        text = stringResource(R.string.cash_management_close_confirm),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
