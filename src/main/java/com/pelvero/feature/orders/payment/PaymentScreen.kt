package com.pelvero.feature.orders.payment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

private val RIGHT_PANEL_WIDTH = 300.dp
private val PIB_OVERLAY_CLEARANCE = 88.dp
private val PIB_CONTROL_HEIGHT = 56.dp
private val PIB_BUTTON_MIN_WIDTH = 140.dp
private val PIB_CLEAR_ICON_SIZE = 16.dp
private val PIB_CLEAR_TOUCH_TARGET = 40.dp
private val STATUS_PILL_BG_ALPHA = 0.10f
private val STATUS_PILL_FONT_SIZE = 15.sp
private val AMOUNT_FIELD_BORDER_INACTIVE = 1.dp
private const val FIELD_VALUE_ALPHA = 0.5f
private val SUMMARY_FONT_SIZE = 15.sp
private val FIELD_FONT_SIZE = 17.sp
private val ORDER_NUMBER_FONT_SIZE = 26.sp
private val ORDER_TABLE_FONT_SIZE = 15.sp
private const val GRID_COLUMNS = 3

private val CLOSE_BUTTON_SIZE = 48.dp
private val CLOSE_ICON_SIZE = 24.dp
private val DISCOUNT_GLYPH_SIZE = 22.sp
private val DISABLED_FIELD_ALPHA = 0.4f
private val PAY_BUTTON_HEIGHT = 56.dp
private val PAY_BUTTON_FONT_SIZE = 17.sp
private val PROGRESS_SIZE = 24.dp

/**
 * Collects the view model's state for the screen and forwards its side effects to [callbacks].
 */
@Composable
fun PaymentScreen(viewModel: PaymentViewModel, callbacks: PaymentContract.ScreenCallbacks) {
    // Collection pauses below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Restarts only when the view model changes. Unlike state, effects keep being collected while
    // the screen stays composed, even in the background.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect -> callbacks.onSideEffect(effect) }
    }
    // Remembering the method reference keeps onEvent the same object across recompositions, so the
    // inner screen does not see a new lambda each time.
    PaymentScreen(state = state, onEvent = remember(viewModel) { viewModel::setEvent },)
}
