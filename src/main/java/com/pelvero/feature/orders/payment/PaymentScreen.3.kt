package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.feature.orders.R

@Composable
private fun RefundPinDialog(
    ui: PaymentContract.PinPromptUi,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
) {
    PinPromptDialog(
        spec = PinPromptSpec(
            title = stringResource(R.string.payment_refund_pin_title),
            pinLength = ui.pin.length,
            maxLength = 4,
            verifying = ui.verifying,
            error = ui.error?.let { pinErrorText(it) },
        ),
        onDigit = { eventPublisher(PaymentContract.UiEvent.PinDigit(it)) },
        onBackspace = { eventPublisher(PaymentContract.UiEvent.PinBackspace) },
        onDismiss = { eventPublisher(PaymentContract.UiEvent.DismissPin) },
    )
}

@Composable
private fun pinErrorText(
    error: PaymentContract.PinPromptError,
): String = when (error) {
    PaymentContract.PinPromptError.Incorrect -> stringResource(R.string.order_pin_error_incorrect)
    PaymentContract.PinPromptError.NotAllowed -> stringResource(R.string.order_pin_error_not_allowed)
    // Network and Unknown reuse the general order error strings rather than PIN-specific ones.
    PaymentContract.PinPromptError.Network -> stringResource(R.string.order_error_network)
    PaymentContract.PinPromptError.Unknown -> stringResource(R.string.order_error_unknown)
}

@Composable
private fun ReadyContent(
    detail: OrderDetail,
    state: PaymentContract.UiState,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
) {
    Row(modifier = Modifier.fillMaxSize()) {
        // weight(1f) makes this pane take whatever width is left after the fixed-width right panel
        // and the divider are measured, so only the grid shrinks on narrow screens.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            ItemGrid(
                state.items,
                eventPublisher = eventPublisher,
                modifier = Modifier.fillMaxSize(),
            )
            // Declared after ItemGrid inside the same Box, so it draws over the grid, pinned to
            // the bottom-end corner.
            PibControl(
                state.buyerTaxId,
                eventPublisher = eventPublisher,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppTheme.spacing.xxl),
            )
        }
        VerticalDivider(
            color = AppTheme.colorScheme.outline,
        )
        RightPanel(
            detail,
            state,
            eventPublisher = eventPublisher,
            modifier = Modifier
                .width(RIGHT_PANEL_WIDTH)
                .fillMaxHeight(),
        )
    }
}

private val RIGHT_PANEL_WIDTH = 300.dp
