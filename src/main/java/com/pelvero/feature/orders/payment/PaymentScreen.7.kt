package com.pelvero.feature.orders.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.feature.orders.R

@Composable
private fun orderStatusBadgeText(status: OrderStatus): String = when (status) {
    OrderStatus.Pending -> stringResource(R.string.order_status_pending)
    OrderStatus.Open -> stringResource(R.string.order_status_open)
    OrderStatus.Billing -> stringResource(R.string.order_status_billing)
    OrderStatus.Closed -> stringResource(R.string.order_status_closed)
    OrderStatus.Voided -> stringResource(R.string.order_status_voided)
    // Unknown yields an empty string, so the badge shows no text rather than a guessed label.
    OrderStatus.Unknown -> ""
}

// ---------------------------------------------------------------------------
// Right panel
// ---------------------------------------------------------------------------
@Composable
private fun RightPanel(
    detail: OrderDetail,
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only vertical padding is set here, so the divider below spans the full panel width while the
    // header and footer add their own horizontal xxl padding.
    Column(
        modifier = modifier
            .background(AppTheme.colorScheme.surface)
            .padding(top = AppTheme.spacing.sm, bottom = AppTheme.spacing.xxl),
    ) {
        PaymentSidebarHeader(
            detail = detail,
            canOpenDiscount = state.canOpenDiscount,
            onEvent = onEvent,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        HorizontalDivider(color = AppTheme.colorScheme.outline)

        // Scrolling region with the amount fields; fills the space between
        // the header and the footer.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(Modifier.height(AppTheme.spacing.sm))
            AmountFields(
                state = state,
                onEvent = onEvent,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.md),
            )
        }

        // Footer: summary, refunds and actions.
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .padding(top = AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        ) {
            // The footer sits outside the scrolling region, so the summary, refunds and actions
            // stay in view however tall the amount fields get.
            PaymentSummary(detail, state)
            RefundSection(
                bills = state.refundableBills,
                refundingBillId = state.refundingBillId,
                onEvent = onEvent,
            )
            PaymentActions(state, onEvent)
        }
    }
}
