package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.cashmanagement.CloseShiftSummary
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent

@Composable
private fun CloseShiftSummaryView(
    summary: CloseShiftSummary,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        // Same horizontal padding as the done button, so the rows and the button line up at both
        // edges.
        Column(Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            CashRow(stringResource(R.string.cash_management_close_expected), amountLabel(summary.expected))
            Spacer(Modifier.height(AppTheme.spacing.md))
            CashRow(stringResource(R.string.cash_management_close_counted), amountLabel(summary.counted))
            Spacer(Modifier.height(AppTheme.spacing.md))
            CashRow(stringResource(R.string.cash_management_close_variance), amountLabel(summary.variance))
        }
        // Takes all height the rows leave unused, so the divider and done button sit at the
        // bottom; this works only because the outer column fills the screen.
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        // Sends CloseShiftDone on each tap and does nothing else here.
        PosFilledButton(
            onClick = { eventPublisher(UiEvent.CloseShiftDone) },
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            textStyle = cashTextStyle(),
        ) {
            Text(stringResource(R.string.cash_management_close_done))
        }
    }
}

@Composable
private fun CashRow(label: String, value: String) {
    val style = cashTextStyle()
    // SpaceBetween puts the label at the left edge and the amount at the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, style = style, color = AppTheme.colorScheme.onSurface)
        Text(value, style = style, color = AppTheme.colorScheme.onSurface)
    }
}
