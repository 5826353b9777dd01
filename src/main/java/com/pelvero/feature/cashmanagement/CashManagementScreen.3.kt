package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.component.tabs.PosFilterTabsSize
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent

// Tab strip above the content of the selected tab.
@Composable
private fun CashBody(
    state: CashManagementContract.UiState,
    onEvent: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Labels are resolved up front so the tab strip can look them up outside composition.
        val labels = CashManagementContract.Tab.entries.associateWith { tabLabel(it) }
        // Selection is not held locally: a tap only sends TabSelected, and the highlight follows
        // state.tab once the state is updated.
        PosFilterTabs(
            tabs = CashManagementContract.Tab.entries,
            selected = state.tab,
            onSelected = { onEvent(UiEvent.TabSelected(it)) },
            label = { labels.getValue(it) },
            monoFont = geistMono,
            size = PosFilterTabsSize.FillWidth,
            modifier =
                Modifier.padding(horizontal = AppTheme.spacing.xxl),
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
        // weight(1f) gives this box all the height left after the tab strip and spacer, so the
        // selected tab's content fills the rest of the column.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Every tab except History shows the movement form. Only History gets the horizontal
            // inset here, matching the tab strip.
            when (state.tab) {
                CashManagementContract.Tab.History ->
                    HistoryContent(
                        state = state,
                        onEvent = onEvent,
                        modifier =
                            Modifier.padding(horizontal = AppTheme.spacing.xxl),
                    )
                else -> MovementForm(state = state, onEvent = onEvent)
            }
        }
    }
}

@Composable
private fun CloseDayButton(onEvent: (UiEvent) -> Unit) {
    // The button only emits BeginCloseDay and does not close the day itself.
    PosOutlinedActionButton(
        label = stringResource(R.string.cash_management_close_day),
        onClick = { onEvent(UiEvent.BeginCloseDay) },
        modifier =
            Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
    )
}
