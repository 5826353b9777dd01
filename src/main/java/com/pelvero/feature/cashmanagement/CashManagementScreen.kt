package com.pelvero.feature.cashmanagement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

private const val MINOR_UNITS_SCALE = 2
private const val MUTED_ALPHA = 0.5f
private const val PLACEHOLDER_DASH = "—"
private val CARD_WIDTH = 442.dp
private val CARD_CORNER = 20.dp
private val FIELD_HEIGHT = 56.dp
private val FIELD_CORNER = 12.dp
private val FIELD_BORDER = 1.dp
private val REASON_MIN_HEIGHT = 96.dp
private val HISTORY_ROW_VERTICAL_PADDING = 14.dp
private val CONFIRM_SPINNER_SIZE = 20.dp
private val CLOSE_BUTTON_HEIGHT = 56.dp
private val CONTENT_FONT_SIZE = 17.sp

@Composable
private fun cashTextStyle(): TextStyle =
    AppTheme.typography.bodyLarge.copy(fontSize = CONTENT_FONT_SIZE, fontFamily = geistMono)

@Composable
fun CashManagementScreen(
    viewModel: CashManagementViewModel,
    callbacks: CashManagementContract.ScreenCallbacks,
) {
    // Collects only while the lifecycle is at least STARTED, so state updates are not gathered in
    // the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model only, so collection restarts just when the view model changes and
    // stops when this leaves composition; callbacks passed on a later recomposition are not picked
    // up.
    LaunchedEffect(viewModel) { viewModel.effects.collect(SideEffectCollector(callbacks)) }
    // Hands off to the stateless overload, which previews call directly with a hand-built UiState
    // and a no-op onEvent.
    CashManagementScreen(state = state, onEvent = viewModel::setEvent)
}

@Preview(name = "Cash Management — Phone Portrait")
@Composable
private fun CashManagementPhonePreview() {
    AppTheme {
        CashManagementScreen(
            state =
                CashManagementContract.UiState(
                    quickAmountPresets = PREVIEW_QUICK_AMOUNT_PRESETS,
                    movements = PREVIEW_MOVEMENTS,
                ),
            onEvent = {},
        )
    }
}

@Preview(name = "Cash Management — History", widthDp = 900, heightDp = 720)
@Composable
private fun CashManagementHistoryViewPreview() {
    AppTheme {
        CashManagementScreen(
            previewUiState(
                movements = PREVIEW_MOVEMENTS,
                selectedKind = CashMovementKind.CashOut,
                reason = "Lunch run",
                viewMode = CashManagementViewMode.History,
            ),
            onEvent = {},
        )
    }
}

@Preview(name = "Cash Management — Tablet")
@Composable
private fun CashManagementTabletPreview() {
    AppTheme {
        CashManagementScreen(
            state =
                CashManagementContract.UiState(
                    quickAmountPresets = PREVIEW_QUICK_AMOUNT_PRESETS,
                    movements = PREVIEW_MOVEMENTS,
                ),
            onEvent = {},
        )
    }
}
