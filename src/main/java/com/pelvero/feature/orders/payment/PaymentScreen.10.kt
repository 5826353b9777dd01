package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.percentOf
import java.math.BigDecimal
import java.util.UUID

@Composable
private fun PaymentSummary(detail: OrderDetail, state: PaymentContract.UiState) {
    // Subtotal, tax and discount are scaled to the selected total, so the rows below describe only
    // the selected part of the order.
    val summary = detail.selectionScaledBilling(state.selectedTotal)
    Column(modifier = Modifier.fillMaxWidth()) {
        SummaryRow(stringResource(R.string.order_payment_subtotal), summary.subtotal)
        // Tax is already included in the subtotal, so it is indented as a breakdown rather than
        // added.
        SummaryRow(stringResource(R.string.split_including_tax), summary.taxAmount, indented = true)
        if (summary.discountAmount > BigDecimal.ZERO) {
            SummaryRow(
                label = stringResource(
                    R.string.split_discount_pct,
                    summary.discountAmount.percentOf(summary.subtotal),
                ),
                amount = summary.discountAmount.negate(),
                indented = true,
            )
        }
        SummaryRow(stringResource(R.string.order_total), state.selectedTotal, bold = true)
        // Change and left-to-pay share one row: with zero or negative change, the remaining amount
        // is shown instead.
        if (state.change > BigDecimal.ZERO) {
            SummaryRow(stringResource(R.string.payment_change), state.change, bold = true)
        } else {
            SummaryRow(
                stringResource(R.string.payment_left_to_pay),
                state.selectionLeftToPay,
                bold = true,
            )
        }
    }
}

@Composable
private fun RefundSection(
    refundableBills: List<Bill>,
    busyRefundBillId: UUID?,
    onEvent: (PaymentContract.UiEvent) -> Unit,
) {
    // With no refundable bills, nothing is rendered.
    if (refundableBills.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm)) {
        refundableBills.forEachIndexed { index, bill ->
            val label = if (refundableBills.size > 1) {
                stringResource(R.string.payment_refund_numbered, index + 1)
            } else {
                stringResource(R.string.payment_refund)
            }
            PosOutlinedActionButton(
                label = label,
                onClick = { onEvent(PaymentContract.UiEvent.RefundClicked(bill.id)) },
                enabled = busyRefundBillId == null, // disabled while any refund is in progress
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
