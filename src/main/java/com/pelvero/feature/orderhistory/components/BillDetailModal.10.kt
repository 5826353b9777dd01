package com.pelvero.feature.orderhistory.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.model.orderhistory.OrderHistoryType
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.feature.orderhistory.OrderHistoryContract
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.pinErrorText
import java.math.BigDecimal

/** 4-digit PIN dialog shown before a refund is confirmed. */
@Composable
private fun RefundPinDialog(
    pin: OrderHistoryContract.PinPromptUi,
    eventPublisher: (OrderHistoryContract.UiEvent) -> Unit,
) {
    // The dialog keeps no PIN of its own. Digits, backspace and dismiss go out as events, and
    // entered is the length of the PIN in the UI model, so the count shown follows that model.
    PinPromptDialog(
        spec = PinPromptSpec(
            title = stringResource(R.string.order_history_pin_title),
            entered = pin.pin.length,
            target = 4,
            verifying = pin.verifying,
            error = pin.error?.let { pinErrorText(it) },
        ),
        onDigit = { eventPublisher(OrderHistoryContract.UiEvent.PinDigit(it)) },
        onBackspace = { eventPublisher(OrderHistoryContract.UiEvent.PinBackspace) },
        onDismiss = { eventPublisher(OrderHistoryContract.UiEvent.DismissPin) },
    )
}

/** Bill-detail header type line; dine-in shows the table number when one is known. */
@Composable
private fun billHeaderType(type: OrderHistoryType, tableNumber: Int?): String =
    when (type) {
        // This when is an expression with no else, so a new OrderHistoryType value will not
        // compile until it gets a label here.
        OrderHistoryType.DineIn ->
            tableNumber?.let {
                // A null table number falls back to the plain dine-in label.
                stringResource(R.string.order_history_modal_type_dinein_table, it)
            } ?: stringResource(R.string.order_history_modal_type_dinein)
        // Takeaway orders are labelled with the pickup string.
        OrderHistoryType.Takeaway -> stringResource(R.string.order_history_modal_type_pickup)
        OrderHistoryType.Delivery -> stringResource(R.string.order_history_modal_type_delivery)
    }

/** Strips trailing zeros and formats without an exponent. */
private fun BigDecimal.plain(): String = stripTrailingZeros().toPlainString()
