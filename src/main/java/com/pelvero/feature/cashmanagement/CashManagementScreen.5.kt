package com.pelvero.feature.cashmanagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvero.feature.cashmanagement.CashManagementContract.CloseShiftUi
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent
import com.pelvero.feature.cashmanagement.CashManagementContract.UiState

@Composable
private fun CloseShiftContent(
    state: UiState,
    ui: CloseShiftUi,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A present summary takes over the whole close-shift area; the counting view is shown only
    // while summary is null.
    if (ui.summary != null) {
        CloseShiftSummaryView(ui.summary, onEvent, modifier)
    } else {
        CloseShiftCounting(state, ui, onEvent, modifier)
    }
}
