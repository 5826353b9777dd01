/*
 * Renders the order-history bill detail in three composable entry points: a dialog driven by
 * `BillDetailUi`, a full-height surface driven by a `BillDetailState` wrapper, and a stand-alone
 * view of one `Bill` with its fiscal fields. In the two state-driven entry points, the same
 * `ModalHeader` and `BillsBody` read loading, error and bill data from `BillDetailUi`. Every user
 * action (close, retry, refund, reprint, dismissing a banner, PIN digits) is sent back as a
 * `UiEvent` through the callback passed in; nothing here changes state itself. `BillsBody` picks a
 * complimentary panel, a no-charge panel or one `BillCard` per bill. Each card is built from the
 * shared rows (`ItemCard`, `AmountRow`, `PaymentRows`, `BuyerRows`, `BillActionsRow`).
 */
package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.model.orderhistory.BillItem
import com.pelvero.core.model.orderhistory.BillPayment
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.core.model.orderhistory.OrderHistoryType
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.feature.orderhistory.OrderHistoryContract
import com.pelvero.feature.orderhistory.OrderHistoryContract.BillDetailUi
import com.pelvero.feature.orderhistory.OrderHistoryContract.UiEvent
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.amountLabel
import com.pelvero.feature.orderhistory.dateTimeLabel
import com.pelvero.feature.orderhistory.errorText
import com.pelvero.feature.orderhistory.paymentLabel
import com.pelvero.feature.orderhistory.pinErrorText
import com.pelvero.feature.orderhistory.platformNumberLabel
import java.math.BigDecimal
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.toJavaInstant

/**
 * Card width used when there are no bills to lay out, so the dialog keeps a fixed width while
 * loading or showing an error.
 */
private val MODAL_WIDTH = 460.dp
/**
 * Used as a fraction of the screen height by the dialog, and of the parent's height by the
 * state-wrapper overload.
 */
private const val MODAL_MAX_HEIGHT_FRACTION = 0.9f
private val MODAL_CORNER = 24.dp
private val BILL_CARD_WIDTH = 380.dp
private val CLOSE_BOX = 44.dp
/**
 * Also sizes the spinner inside a loading action button.
 */
private val CLOSE_ICON = 20.dp
/**
 * Also used as the border width of each item card.
 */
private val CLOSE_BORDER = 1.dp
private val ACTION_HEIGHT = 52.dp
private val ACTION_BORDER = 1.dp
private val SPINNER_MIN_HEIGHT = 144.dp
private val TITLE_FONT_SIZE = 26.sp
private val BILL_TITLE_SIZE = 17.sp
private val ITEM_FONT_SIZE = 15.sp
private val ROW_FONT_SIZE = 17.sp
private val SECONDARY_SIZE = 15.sp
private const val BANNER_BG_ALPHA = 0.10f
private const val MUTED_ALPHA = 0.40f
private const val BUYER_NAME_ALPHA = 0.60f
/**
 * Number of bill columns the dialog width is computed for; any further bills are reached by
 * scrolling the row sideways.
 */
private const val MAX_VISIBLE_BILLS = 2
private const val DISABLED_ALPHA = 0.2f

/**
 * Order-detail dialog: a surface card with a header, then either a spinner, an error, or
 * the bills body, and the refund PIN dialog on top when one is requested.
 */
@Composable
fun BillDetailModal(
    detail: BillDetailUi,
    eventPublisher: (UiEvent) -> Unit,
) {
    val bills = detail.orderBills
    // A null `orderBills` gives 0, which selects `MODAL_WIDTH`. Otherwise the count is clamped to
    // 1..2, so an empty bill list still reserves one column. For example, 3 bills give 2 and 1
    // bill gives 1.
    val visibleCount = bills?.bills?.size?.coerceIn(1, MAX_VISIBLE_BILLS) ?: 0
    // The width is two outer `xxl` paddings, plus one card width per visible column, plus one `lg`
    // gap between columns. For example, 1 bill gives `2·xxl + 380dp`, and 2 or more give `2·xxl +
    // 760dp + lg`.
    val cardWidth =
        if (visibleCount == 0) {
            MODAL_WIDTH
        } else {
            AppTheme.spacing.xxl * 2 + BILL_CARD_WIDTH * visibleCount + AppTheme.spacing.lg * (visibleCount - 1)
        }
    // Caps the dialog at 90% of the screen height; an 800dp-tall screen gives a 720dp cap.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * MODAL_MAX_HEIGHT_FRACTION).dp
    // The dismiss lambda is remembered per publisher, so recompositions pass the dialog the same
    // instance.
    PosDialog(
        onDismissRequest = remember(eventPublisher) { { eventPublisher(UiEvent.DismissDetail) } },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // No fixed height: the card sizes to its content, one column per visible bill;
        // heightIn caps it on short screens.
        Card(
            modifier = Modifier
                .width(cardWidth)
                .heightIn(max = maxHeight),
            shape = RoundedCornerShape(MODAL_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // The header is always drawn, even while loading or on error; it shows an empty title
            // until `orderBills` arrives.
            Column {
                ModalHeader(bills, onClose = remember(eventPublisher) { { eventPublisher(UiEvent.DismissDetail) } })
                val error = detail.error
                // The branch order sets precedence: loading hides any error, and an error hides
                // the bills. When none applies, only the header shows.
                when {
                    detail.loading -> LoadingBody()
                    error != null -> ErrorBody(
                        message = errorText(error),
                        onRetry = remember(eventPublisher) { { eventPublisher(UiEvent.RetryDetail) } },
                    )
                    // `fill = false` lets the scrolling body shrink under the height cap without
                    // stretching a short card to the full cap.
                    bills != null -> BillsBody(detail, eventPublisher, Modifier.weight(1f, fill = false))
                }
            }
        }
    }
    // The PIN dialog is composed beside `PosDialog` rather than inside the card, and only while
    // `detail.pin` is non-null.
    detail.pin?.let { RefundPinDialog(it, eventPublisher) }
}

@Composable
private fun ModalHeader(
    orderBills: OrderBills?,
    onClose: () -> Unit,
) {
    // The first bill carrying a platform order number, if any, names the header.
    val platformBill = orderBills?.bills?.firstOrNull { it.platformOrderNumber != null }
    // The header takes the full width with `xxl` padding, and the close button sits top-right next
    // to the weighted text column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.xxl),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // The title falls back in order: platform label of the first bill with a platform
                // number, then the internal order number, then an empty string when `orderBills`
                // is null.
                Text(
                    text = orderBills?.let { bills ->
                        platformBill?.let { bill ->
                            bill.platformOrderNumber?.let { number ->
                                platformNumberLabel(number, bill.platformName)
                            }
                        } ?: stringResource(R.string.order_history_order_number, bills.orderNumber)
                    } ?: "",
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = TITLE_FONT_SIZE,
                        fontWeight = FontWeight.Normal,
                    ),
                )
                // The subtitle appears only once bill data is present.
                if (orderBills != null) {
                    Spacer(Modifier.height(AppTheme.spacing.xs))
                    // `billHeaderType` never returns null, so the line always has the order type.
                    // Employee name and close time are appended with " • " only when known, e.g.
                    // "Takeaway • Ana • 05.03 09:07".
                    Text(
                        text = listOfNotNull(
                            billHeaderType(orderBills.type, orderBills.tableNumber),
                            orderBills.closedByEmployeeName,
                            orderBills.closedAtUtc?.let { dateTimeLabel(it) },
                        ).joinToString(" \u2022 "),
                        color = AppTheme.colorScheme.onSurface,
                        maxLines = 2,
                        style = AppTheme.typography.bodyLarge.copy(
                            fontSize = SECONDARY_SIZE,
                            fontWeight = FontWeight.Normal,
                        ),
                    )
                }
            }
            // The close button sends the same dismiss event as tapping outside the dialog.
            CloseButton(onClose)
        }
    }
}

/**
 * Surface variant of the detail view: it fills the parent's width and 90% of its height. Its body
 * gets all remaining space below the header. Unlike the dialog overload it has no retry button,
 * and it draws no PIN dialog.
 */
@Composable
fun BillDetailModal(
    state: BillDetailState,
    onEvent: (OrderHistoryContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape drives the shadow, the clip and the `Surface`, so the outline and shadow
    // match.
    val shape = RoundedCornerShape(28.dp)
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .fillMaxHeight(MODAL_MAX_HEIGHT_FRACTION)
                .shadow(32.dp, shape, spotColor = Color.Black.copy(alpha = 0.22f))
                .clip(shape),
        shape = shape,
        color = AppTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ModalHeader(
                state.ui.orderBills,
                onClose = remember(onEvent) { { onEvent(OrderHistoryContract.UiEvent.DismissDetail) } },
            )
            // When `orderBills` is null but neither loading nor error is set, the else branch
            // still runs `BillsBody`, which sees an empty list and shows the no-charge panel.
            when {
                // `weight(1f)` makes the spinner or message fill the height left under the header.
                state.ui.loading -> ModalLoading(Modifier.fillMaxWidth().weight(1f))

                state.ui.error != null -> ModalError(state.ui.error, Modifier.fillMaxWidth().weight(1f))

                else -> BillsBody(state.ui, onEvent, Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}

@Composable
private fun BillsBody(
    ui: OrderHistoryContract.BillDetailUi,
    onEvent: (OrderHistoryContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The body can receive a null `orderBills` from the state-wrapper overload; `orEmpty` turns
    // that into an empty list.
    val orderBills = ui.orderBills
    val bills = orderBills?.bills.orEmpty()
    // Vertical scrolling applies to the whole body, so banners, panels and cards scroll together
    // inside the height cap. Bottom padding keeps the last card off the edge.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.spacing.xxl, vertical = 0.dp)
                .padding(bottom = AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // Refund and reprint errors use the same banner style; both can show at once, with the
        // refund error first. Each one is dismissed by its own event.
        ui.refundError?.let { error ->
            RefundErrorBanner(
                message = errorText(error),
                onDismiss = remember(onEvent) { { onEvent(OrderHistoryContract.UiEvent.DismissRefundError) } },
            )
        }
        ui.reprintError?.let { error ->
            RefundErrorBanner(
                message = errorText(error),
                onDismiss = remember(onEvent) { { onEvent(OrderHistoryContract.UiEvent.DismissReprintError) } },
            )
        }
        when {
            // A complimentary order shows only the complimentary panel, even when it has bills;
            // the explicit `== true` covers a null `orderBills`.
            orderBills?.isComplimentary == true ->
                ComplimentaryPanel(
                    bills = orderBills,
                    currency = ui.currency,
                    modifier = Modifier.width(BILL_CARD_WIDTH),
                )

            // An order that is not complimentary and has no bills shows a plain no-charge panel.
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
                    // The title number is the bill's position, starting at 1, not its id. Refund
                    // and reprint flags are matched per bill id. `enabled` is shared, so one
                    // running action disables the buttons on every card. The click lambdas are
                    // remembered per `onEvent` and bill, so they capture the current bill id.
                    bills.forEachIndexed { index, bill ->
                        BillCard(
                            number = index + 1,
                            bill = bill,
                            currency = ui.currency,
                            actions =
                                BillActions(
                                    refunding = ui.refundingBillId == bill.id,
                                    reprinting = ui.reprintingBillId == bill.id,
                                    // Actions stay enabled only while no refund or reprint is running.
                                    enabled = ui.refundingBillId == null && ui.reprintingBillId == null,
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

/**
 * Shows a complimentary order as a single card: title, no-charge note, optional reason and
 * approver, then the complimentary total in bold. It has no payments and no actions.
 */
@Composable
private fun ComplimentaryPanel(
    bills: OrderBills,
    currency: String,
    modifier: Modifier = Modifier,
) {
    // The muted colour is shared by the note and both labelled lines, so they match the bill
    // cards' secondary text.
    val muted = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA)
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // The full-width box lets the title centre itself while the rest of the column stays
        // start-aligned.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.order_history_complimentary_title),
                color = AppTheme.extraColorScheme.statusReady,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = BILL_TITLE_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = geistMono,
                ),
                modifier = Modifier.align(Alignment.Center),
            )
        }
        Text(
            text = stringResource(R.string.order_history_complimentary_no_charge),
            color = muted,
            style = AppTheme.typography.bodyLarge.copy(fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal),
        )
        // Blank strings are treated like null, so an empty reason or approver shows no label.
        bills.complimentaryReason?.takeIf { it.isNotBlank() }?.let {
            LabeledLine(stringResource(R.string.order_history_complimentary_reason), it, muted)
        }
        bills.complimentaryApprovedByName?.takeIf { it.isNotBlank() }?.let {
            LabeledLine(stringResource(R.string.order_history_complimentary_approved_by), it, muted)
        }
        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)
        // The total uses `complimentaryTotal` from `OrderBills`, not a sum of the bills, formatted
        // in the UI currency.
        AmountRow(
            label = stringResource(R.string.order_history_complimentary_total),
            amount = amountLabel(bills.complimentaryTotal, currency),
            bold = true,
        )
    }
}

@Composable
private fun NoChargePanel(
    modifier: Modifier = Modifier,
) {
    // Unlike the complimentary panel, every line here is centred and no amounts or details are
    // shown.
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.order_history_complimentary_title),
            color = AppTheme.extraColorScheme.statusReady,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = BILL_TITLE_SIZE, fontWeight = FontWeight.SemiBold,
                fontFamily = geistMono
            )
        )
        Text(
            text = stringResource(R.string.order_history_complimentary_no_charge),
            color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal
            )
        )
    }
}

@Composable
private fun LabeledLine(
    label: String,
    value: String,
    mutedColor: Color
) {
    // Stacks the label above the value; only the value uses full-strength text and the larger row
    // size.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = mutedColor,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = SECONDARY_SIZE, fontWeight = FontWeight.Normal,
            )
        )
        Text(
            text = value,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = ROW_FONT_SIZE, fontWeight = FontWeight.Normal,
            )
        )
    }
}

@Composable
private fun BillActionsRow(bill: Bill, actions: BillActions) {
    // The two buttons share the row equally through `weight(1f)`.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.Top
    ) {
        // Reprint needs printable journal text on the bill, as well as no other action running.
        ModalActionButton(
            text = stringResource(R.string.order_history_reprint),
            enabled = actions.enabled && bill.journalText != null,
            onClick = actions.onReprint,
            modifier = Modifier.weight(1f),
            loading = actions.reprinting
        )
        // Refund is offered only for a paid bill that is not yet refunded, and only while no
        // refund or reprint is running.
        ModalActionButton(
            text = stringResource(R.string.order_history_refund),
            enabled = actions.enabled && bill.isPaid && !bill.isRefunded,
            onClick = actions.onRefund,
            modifier = Modifier.weight(1f),
            loading = actions.refunding
        )
    }
}

@Composable
private fun BillCard(
    number: Int,
    bill: Bill,
    currency: String,
    actions: BillActions,
    modifier: Modifier = Modifier,
) {
    val mute = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA)
    // The clipped background and padding match the panels, so bills and panels look alike side by
    // side.
    Column(
        modifier = modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surfaceVariant)
            .padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Title, centered; the refunded label sits at the right edge when
        // the bill is refunded.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.order_history_bill_number, number),
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = BILL_TITLE_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            // The refunded tag is aligned to the end of the same box, so it overlays the title row
            // without moving the centred title.
            if (bill.isRefunded) {
                Text(
                    text = stringResource(R.string.order_history_bill_refunded),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = BILL_TITLE_SIZE,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = geistMono,
                    ),
                    color = AppTheme.extraColorScheme.statusPending,
                )
            }
        }

        // Items — one card each.
        bill.items.forEach { ItemCard(it, currency, mute) }

        // The card fills the row's height, which matches the tallest card because the row uses
        // `IntrinsicSize.Max`. This spacer then takes the slack, pushing totals, payments and
        // actions to the bottom so they line up across cards.
        Spacer(Modifier.weight(1f))

        // Tax lines, then the discount and the total.
        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)
        // The rate prints without trailing zeros: a rate of 20.00 becomes "20" and 10.50 becomes
        // "10.5".
        bill.taxLines.forEach { tax ->
            AmountRow(
                stringResource(R.string.order_history_bill_tax, tax.ratePercent.plain()),
                amountLabel(tax.amount, currency),
                false,
            )
        }
        // A discount row appears only for a positive discount, and the amount is negated. For
        // example, a 1.50 discount is formatted from -1.50.
        if (bill.discountAmount > BigDecimal.ZERO) {
            AmountRow(
                stringResource(R.string.order_history_bill_discount),
                amountLabel(-bill.discountAmount, currency),
                false,
            )
        }
        AmountRow(
            stringResource(R.string.order_history_bill_total),
            amountLabel(bill.total, currency),
            bold = true,
        )

        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)

        // Each payment adds one or two rows, depending on whether a tendered amount is recorded.
        bill.payments.forEach { PaymentRows(it, currency) }

        BuyerRows(bill)

        // The actions sit below the payment and buyer rows, above the optional fiscal reference.
        BillActionsRow(bill, actions)

        // Fiscal reference — only when the bill has one.
        bill.fiscalReference?.let {
            // Centred in muted text as the last line of the card.
            Text(
                text = stringResource(R.string.order_history_fiscal_reference, it),
                modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.xs),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = SECONDARY_SIZE,
                    fontWeight = FontWeight.Normal,
                ),
                color = mute,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** Bill detail modal — bill totals + PIB/firma info + stavke računa pri dnu. */
@Composable
@Suppress("LongMethod")
fun BillDetailModal(
    bill: Bill,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Bill payments carry no currency, so every amount on the card (total and each line) uses
    // the EUR fallback.
    val currency = CurrencyCodes.EUR
    // The view draws, top to bottom: the total, the tax and fiscal block, a divider, the items and
    // a close button. It does no scrolling of its own, so a long item list depends on the caller's
    // container.
    Column(
        modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        ) {
            // The total sits alone in its own column so the `lg` spacing separates it from the
            // fiscal block.
            AmountRow(stringResource(R.string.order_history_bill_total), amountLabel(bill.total, currency), bold = true)
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        ) {
            // The tenant tax id is shown unconditionally; the buyer rows follow, then each fiscal
            // field only when present.
            AmountRow(stringResource(R.string.order_history_bill_pib), bill.tenantTaxId, false)
            BuyerRows(bill)
            bill.sdcDateTime?.let {
                // The fiscal timestamp is converted to the device's default zone before
                // formatting, so the same instant reads differently across zones. For example,
                // 08:07:45 UTC shows as 09:07:45 on a UTC+1 device.
                AmountRow(stringResource(R.string.order_history_bill_sdc_datetime), it.toJavaInstant().atZone(ZoneId.systemDefault()).format(BILL_DATETIME_FORMATTER), false)
            }
            // `AmountRow` also carries these text values, laid out label left, value right.
            bill.issuer?.let { AmountRow(stringResource(R.string.order_history_bill_issuer), it, false) }
            bill.operatorCode?.let { AmountRow(stringResource(R.string.order_history_bill_operator_code), it, false) }
            bill.tin?.let { AmountRow(stringResource(R.string.order_history_bill_tin), it, false) }
            bill.sdcCode?.let { AmountRow(stringResource(R.string.order_history_bill_sdc_code), it, false) }
        }

        HorizontalDivider(color = AppTheme.extraColorScheme.dividerMuted)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            for (item in bill.items) {
                // Modifier lines use a fixed 0.6 alpha here instead of `MUTED_ALPHA`.
                ItemCard(item, currency, AppTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }

        // Closing is left to the caller's `onClose`; this button is the only control in this view
        // that calls it.
        Button(
            onClick = onClose,
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colorScheme.surfaceVariant,
                    contentColor = AppTheme.colorScheme.onSurfaceVariant,
                ),
        ) {
            Text(stringResource(R.string.order_history_bill_close), style = AppTheme.typography.bodyLarge)
        }
    }
}

@Composable
private fun BuyerRows(bill: Bill) {
    // The buyer tax id uses the shared label/value row.
    bill.buyerTaxId?.let { AmountRow(stringResource(R.string.order_history_bill_buyer_pib), it, false) }
    // The buyer name is stacked under its label rather than sharing one row, with the name dimmed
    // by `BUYER_NAME_ALPHA`.
    bill.buyerName?.let {
        val style =
            AppTheme.typography.bodyLarge.copy(
                fontFamily = geistMono,
                fontSize = ROW_FONT_SIZE,
                fontWeight = FontWeight.Normal,
            )
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.order_history_bill_buyer_name), color = AppTheme.colorScheme.onSurface, style = style)
            Text(text = it, color = AppTheme.colorScheme.onSurface.copy(alpha = BUYER_NAME_ALPHA), style = style)
        }
    }
}

@Composable
private fun ItemCard(
    item: BillItem,
    currency: String,
    muted: Color,
) {
    // The bold style derives from the body style, so both keep the monospaced font and item size.
    val body = AppTheme.typography.bodyLarge.copy(fontFamily = geistMono, fontSize = ITEM_FONT_SIZE)
    val bodyBold = body.copy(fontWeight = FontWeight.SemiBold)
    // Each item is a bordered tile on the plain surface colour, which sets it off from the card's
    // variant background.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colorScheme.surface)
                .border(CLOSE_BORDER, AppTheme.extraColorScheme.dividerMuted, AppTheme.shapes.medium)
                .padding(AppTheme.spacing.lg),
        verticalAlignment = Alignment.Top,
    ) {
        // Quantity prints with the `plain` formatting: 2.000 shows as "x2" and 0.5 as "x0.5".
        Text(text = "x${item.quantity.plain()}", color = AppTheme.colorScheme.onSurface, style = body)
        Spacer(Modifier.width(AppTheme.spacing.md))
        // The weighted middle column takes the remaining width, so long names wrap instead of
        // pushing the line total off the tile.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(text = item.name, color = AppTheme.colorScheme.onSurface, style = bodyBold)
            // Each modifier gets its own muted line under the item name.
            for (mod in item.modifiers) Text(text = mod, color = muted, style = body)
        }
        Spacer(Modifier.width(AppTheme.spacing.md))
        // The line total is formatted in the given currency and sits at the tile's end.
        Text(text = amountLabel(item.lineTotal, currency), color = AppTheme.colorScheme.onSurface, style = body)
    }
}

@Composable
private fun PaymentRows(
    payment: BillPayment,
    currency: String,
) {
    // The first row shows what the customer handed over when `tendered` is set, otherwise the
    // payment amount.
    val recorded = payment.tendered ?: payment.amount
    AmountRow(paymentLabel(payment.kind), amountLabel(recorded, currency), bold = false)
    // The change row appears only with a tendered amount and shows tendered minus amount. For
    // example, amount 17.50 and tendered 20.00 give rows of 20.00 and change 2.50.
    payment.tendered?.let {
        AmountRow(
            stringResource(R.string.order_history_bill_change),
            amountLabel(it.subtract(payment.amount), currency),
            bold = false,
        )
    }
}

/** Label and amount on one row, spread apart, both in the monospaced row style. */
@Composable
private fun AmountRow(
    label: String,
    amount: String,
    bold: Boolean,
) {
    val baseStyle = AppTheme.typography.bodyLarge
    // `bold` changes only the weight; the font family and size are shared by every amount row.
    val rowStyle = baseStyle.copy(
        fontFamily = geistMono,
        fontSize = ROW_FONT_SIZE,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
    )
    // `SpaceBetween` pins the label to the start and the amount to the end of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = rowStyle,
            color = AppTheme.colorScheme.onSurface,
        )
        Text(
            text = amount,
            style = rowStyle,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/** Outlined action button for the modal; shows a spinner instead of the text while loading. */
@Composable
private fun ModalActionButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
) {
    // Only `enabled` dims the content; a loading button keeps full colour while it ignores taps.
    val contentColor = if (enabled) {
        AppTheme.colorScheme.onSurface
    } else {
        AppTheme.colorScheme.onSurface.copy(alpha = DISABLED_ALPHA)
    }

    // The minimum height keeps a loading button, whose spinner is only 20dp, as tall as the
    // labelled buttons.
    Box(
        modifier = modifier
            .heightIn(min = ACTION_HEIGHT)
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colorScheme.surface)
            .border(
                width = ACTION_BORDER,
                color = AppTheme.extraColorScheme.dividerMuted,
                shape = AppTheme.shapes.medium,
            )
            .clickable(enabled = enabled && !loading, onClick = onClick)
            .padding(vertical = AppTheme.spacing.md),
        contentAlignment = Alignment.Center,
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(CLOSE_ICON),
                color = contentColor,
            )
        } else {
            Text(
                text = text,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = ROW_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                ),
                color = contentColor,
            )
        }
    }
}

/** Refund error banner; tapping it dismisses it. */
@Composable
private fun RefundErrorBanner(
    message: String,
    onDismiss: () -> Unit,
) {
    // Used for both refund and reprint errors; the whole banner is the dismiss target, with no
    // separate close control.
    val colors = AppTheme.colorScheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(colors.error.copy(alpha = BANNER_BG_ALPHA))
            .clickable(onClick = onDismiss)
            .padding(AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = message,
            color = colors.error,
            style = AppTheme.typography.bodyMedium.copy(fontSize = SECONDARY_SIZE),
        )
    }
}

/** Centered loading spinner. */
@Composable
private fun LoadingBody() {
    // The minimum height keeps the dialog from collapsing to just the header while loading.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = SPINNER_MIN_HEIGHT),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppTheme.colorScheme.primary)
    }
}

@Composable
private fun ErrorBody(
    message: String,
    onRetry: () -> Unit,
) {
    // Used only by the dialog overload; the retry button is always enabled and sends
    // `RetryDetail`.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        ModalActionButton(
            text = stringResource(R.string.order_history_retry),
            enabled = true,
            onClick = onRetry,
        )
    }
}

@Composable
private fun CloseButton(onClose: () -> Unit) {
    // The shared close button gets this modal's box and icon sizes and a localized content
    // description.
    PosCloseButton(
        onClick = onClose,
        contentDescription = stringResource(R.string.order_history_modal_close),
        boxSize = CLOSE_BOX,
        iconSize = CLOSE_ICON,
    )
}

/** 4-digit PIN dialog shown before a refund is confirmed. */
@Composable
private fun RefundPinDialog(
    pin: OrderHistoryContract.PinPromptUi,
    eventPublisher: (OrderHistoryContract.UiEvent) -> Unit,
) {
    // Progress is driven by the length of the entered PIN against a fixed length of 4.
    // Verification and error text come from the state, and each keypad action is sent as its own
    // event.
    PinPromptDialog(
        spec = PinPromptSpec(
            title = stringResource(R.string.order_history_pin_title),
            filledDigits = pin.pin.length,
            pinLength = 4,
            processing = pin.verifying,
            errorText = pin.error?.let { pinErrorText(it) },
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
        // Dine-in uses the table variant only when a table number is known, otherwise the plain
        // dine-in label.
        OrderHistoryType.DineIn ->
            tableNumber?.let {
                stringResource(R.string.order_history_modal_type_dinein_table, it)
            } ?: stringResource(R.string.order_history_modal_type_dinein)
        // Takeaway orders are labelled with the pickup string.
        OrderHistoryType.Takeaway -> stringResource(R.string.order_history_modal_type_pickup)
        OrderHistoryType.Delivery -> stringResource(R.string.order_history_modal_type_delivery)
    }

/** Strips trailing zeros and formats without an exponent. */
private fun BigDecimal.plain(): String = stripTrailingZeros().toPlainString()

/** What the [BillDetailModal] overload that takes a state renders: the screen's bill-detail state. */
data class BillDetailState(
    val ui: BillDetailUi,
)

/** Date and time of the fiscal (SDC) signature, e.g. `05.03.2026 09:07:45`. */
private val BILL_DATETIME_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", Locale.US)

/** Currency code used when a bill carries none. */
private object CurrencyCodes {
    // Used only by the single-bill overload.
    const val EUR = "EUR"
}

/** Centered spinner that fills [modifier]. */
@Composable
private fun ModalLoading(modifier: Modifier = Modifier) {
    // No minimum height here; the caller's weight decides the spinner's area.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.colorScheme.primary)
    }
}

/** Centered message for [error] that fills [modifier]. */
@Composable
private fun ModalError(
    error: OrderHistoryContract.LoadError,
    modifier: Modifier = Modifier,
) {
    // Shows only the message, with no retry action, padded inside whatever space the caller gives
    // it.
    Box(modifier = modifier.padding(AppTheme.spacing.xxl), contentAlignment = Alignment.Center) {
        Text(
            text = errorText(error),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
