package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.feature.orderhistory.OrderHistoryContract
import com.pelvero.feature.orderhistory.errorText

@Composable
fun BillDetailModal(
    state: BillDetailState,
    onEvent: (OrderHistoryContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(28.dp)
    // The shadow comes before the clip in the modifier chain; clipping first would cut the shadow
    // off at the rounded edge. The modal takes 90% of the available height.
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .shadow(32.dp, shape, spotColor = Color.Black.copy(alpha = 0.22f))
                .clip(shape),
        shape = shape,
        color = AppTheme.colors.card,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ModalHeader(state.ui, state.elapsedLabel, onEvent)
            // Loading takes priority over error, so an error is only shown once loading has
            // finished.
            when {
                // weight(1f) gives each body the height left under the header, so the bill list
                // scrolls inside the modal instead of growing it.
                state.ui.isLoading -> ModalLoading(Modifier.fillMaxWidth().weight(1f))

                state.ui.error != null -> ModalError(state.ui.error, Modifier.fillMaxWidth().weight(1f))

                else -> BillsBody(state.ui, onEvent, Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}

/**
 * Panels and cards share this fixed width so they line up. Several cards scroll horizontally
 * instead of shrinking.
 */
private val BILL_CARD_WIDTH = 380.dp

@Composable
private fun BillsBody(
    ui: OrderHistoryContract.BillDetailUi,
    onEvent: (OrderHistoryContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val orderBills = ui.orderBills
    val bills = orderBills?.bills.orEmpty()
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.spacing.xxl, vertical = 0.dp)
                .padding(bottom = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // Refund and reprint errors can both be shown at once. Each banner sends its own dismiss
        // event. remember keeps the same lambda while onEvent stays the same.
        ui.refundError?.let { error ->
            RefundErrorBanner(
                message = errorText(error),
                onDismiss = remember(onEvent) { { onEvent(OrderHistoryContract.UiEvent.DismissRefundError) } },
            )
        }
        // This reuses the refund banner layout for reprint errors.
        ui.reprintError?.let { error ->
            RefundErrorBanner(
                message = errorText(error),
                onDismiss = remember(onEvent) { { onEvent(OrderHistoryContract.UiEvent.DismissReprintError) } },
            )
        }
        when {
            // Complimentary is checked before the empty-bills case, so a complimentary order with
            // no bills still shows the VIP panel.
            orderBills?.isComplimentary == true ->
                ComplimentaryPanel(
                    bills = orderBills,
                    currency = ui.currency,
                    modifier = Modifier.width(BILL_CARD_WIDTH),
                )

            // A null orderBills also reaches this branch, because orEmpty turns it into an empty
            // list.
            bills.isEmpty() ->
                NoChargePanel(modifier = Modifier.width(BILL_CARD_WIDTH))

            else ->
                Row(
                    modifier =
                        Modifier
                            .horizontalScroll(rememberScrollState())
                            .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The row's IntrinsicSize.Max height is the tallest card's height, and every
                    // card fills it, so all cards share one height. The label index is one-based,
                    // so the first bill shows as 1.
                    bills.forEachIndexed { index, bill ->
                        BillCard(
                            index = index + 1,
                            bill = bill,
                            currency = ui.currency,
                            actions =
                                BillActions(
                                    isRefunding = ui.refundingBillId == bill.id,
                                    isReprinting = ui.reprintingBillId == bill.id,
                                    // Actions stay enabled only while no refund or reprint is running.
                                    actionsEnabled = ui.refundingBillId == null && ui.reprintingBillId == null,
                                    onRefund =
                                        remember(onEvent, bill) {
                                            { onEvent(OrderHistoryContract.UiEvent.RefundClicked(bill.id)) }
                                        },
                                    onReprint =
                                        remember(onEvent, bill) {
                                            { onEvent(OrderHistoryContract.UiEvent.ReprintClicked(bill.id)) }
                                        },
                                ),
                            modifier = Modifier.width(BILL_CARD_WIDTH).fillMaxHeight(),
                        )
                    }
                }
        }
    }
}

@Composable
private fun RefundErrorBanner(
    message: String,
    onDismiss: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.dangerBg, AppTheme.shapes.sm)
                .padding(horizontal = AppTheme.spacing.md, vertical = AppTheme.spacing.md),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = message,
            style = AppTheme.typography.bodyMd,
            color = AppTheme.colors.danger,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onDismiss) {
            Text(
                text = "Dismiss",
                style = AppTheme.typography.labelMd,
                color = AppTheme.colors.textPrimary,
            )
        }
    }
}

@Composable
private fun ComplimentaryPanel(
    bills: OrderBills,
    currency: String,
    modifier: Modifier = Modifier,
) {
    // When createdAt does not parse, the date line is left out instead of showing a placeholder.
    val instant = parseIsoInstant(bills.createdAt)
    val dateText =
        if (instant != null) {
            "${formatDisplayDate(instant)} ${formatTime(instant)}"
        } else {
            null
        }
    val directions = LocalLayoutDirection.current
    // The amount formatting depends on the current layout direction, so right-to-left layouts get
    // their own rendering.
    val amountDisplay = rememberFormattedAmount(bills.totalAmount, currency, directions)
    PanelShell(tone = PanelTone.Neutral, modifier = modifier.fillMaxHeight()) {
        BillBadge(label = "VIP", tone = PanelTone.Info)
        PanelTitle("Complimentary Order")
        if (dateText != null) {
            PanelLabel(dateText, PanelTone.Muted)
        }
        PanelLabel("No charges")
        PanelLabel(amountDisplay, PanelTone.Muted)
    }
}

@Composable
private fun NoChargePanel(modifier: Modifier = Modifier) {
    PanelShell(tone = PanelTone.Neutral, modifier = modifier.fillMaxHeight()) {
        BillBadge(label = "INFO", tone = PanelTone.Info)
        PanelTitle("No Charge")
        PanelLabel("Customer has no outstanding charges")
    }
}
