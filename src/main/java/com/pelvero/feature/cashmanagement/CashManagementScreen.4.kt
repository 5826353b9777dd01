package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme

// Row of the two closing buttons, which sends the begin-close-shift and
// begin-close-day events.
@Composable
private fun CloseButtonsRow(eventPublisher: (CashManagementContract.UiEvent) -> Unit) {
    // Padding comes before fillMaxWidth, so the buttons fill only the width inside the horizontal
    // inset.
    Row(
        modifier =
            Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons take weight 1f and split the row equally after the md gap. Each onClick is
        // remembered per eventPublisher, so the same lambda is reused across recompositions until
        // the publisher changes.
        PosOutlinedActionButton(
            text = stringResource(R.string.cash_management_close_shift),
            onClick = remember(eventPublisher) { { eventPublisher(CashManagementContract.UiEvent.BeginCloseShift) } },
            modifier = Modifier.weight(1f),
        )
        PosOutlinedActionButton(
            text = stringResource(R.string.cash_management_close_day),
            onClick = remember(eventPublisher) { { eventPublisher(CashManagementContract.UiEvent.BeginCloseDay) } },
            modifier = Modifier.weight(1f),
        )
    }
}
