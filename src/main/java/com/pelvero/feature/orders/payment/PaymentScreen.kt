/*
 * Renders the order payment screen from PaymentContract.UiState and turns user actions into
 * PaymentContract.UiEvent values sent through a single eventPublisher lambda. The public
 * PaymentScreen collects the view model's state with lifecycle awareness and its one-shot effects,
 * then passes the state to a private stateless overload that switches on the loading stage. In the
 * ready stage, the left area shows the item grid with the PIB control floating over its
 * bottom-right corner. A fixed-width right panel holds the header, the scrolling cash and card
 * fields, the totals, refund buttons and pay actions. The refund PIN, discount and PIB dialogs are
 * shown while their state fields are non-null, so the view model decides when they open and close;
 * only the choice of which amount keypad is open lives in local Compose state.
 */
package com.pelvero.feature.orders.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosDiscountButton
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.order.PaymentItemCard
import com.pelvero.core.designsystem.component.order.PaymentItemCardState
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.orderhistory.Bill
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.EmptyState
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.components.DiscountDialog
import com.pelvero.feature.orders.components.PibDialog
import com.pelvero.feature.orders.errorText
import com.pelvero.feature.orders.lineAmountLabel
import com.pelvero.feature.orders.orderNumberText
import com.pelvero.feature.orders.orderTypeLabel
import com.pelvero.feature.orders.percentOf
import java.math.BigDecimal
import java.util.UUID

/**
 * Fixed width of the right panel; the item grid takes all the horizontal space left over beside
 * it.
 */
private val RIGHT_PANEL_WIDTH = 300.dp
/**
 * Extra bottom padding added to the item grid so its last row can scroll clear of the PIB button
 * or chip drawn over the grid's bottom-right corner.
 */
private val PIB_OVERLAY_CLEARANCE = 88.dp
/**
 * Shared height of the PIB enter button and the PIB chip, so swapping between the two keeps the
 * overlay the same height.
 */
private val PIB_CONTROL_HEIGHT = 56.dp
private val PIB_BUTTON_MIN_WIDTH = 140.dp
private val PIB_CLEAR_ICON_SIZE = 16.dp
private val PIB_CLEAR_TOUCH_TARGET = 40.dp
private val STATUS_PILL_BG_ALPHA = 0.10f
private val STATUS_PILL_FONT_SIZE = 15.sp
/**
 * One-dp outline used both by the amount fields and by the PIB chip border.
 */
private val AMOUNT_FIELD_BORDER_INACTIVE = 1.dp
/**
 * Multiplied with the field's enabled alpha to dim the value text: 1 × 0.5 = 0.5 when enabled, 0.4
 * × 0.5 = 0.2 when disabled.
 */
private const val FIELD_VALUE_ALPHA = 0.5f
private val SUMMARY_FONT_SIZE = 15.sp
private val FIELD_FONT_SIZE = 17.sp
private val ORDER_NUMBER_FONT_SIZE = 26.sp
private val ORDER_TABLE_FONT_SIZE = 15.sp
/**
 * Column count for the fixed item grid, so every card gets a third of the grid width minus
 * spacing.
 */
private const val GRID_COLUMNS = 3

/**
 * Used as the box size of both the discount and close buttons, so the two header buttons line up
 * at the same size.
 */
private val CLOSE_BUTTON_SIZE = 48.dp
private val CLOSE_ICON_SIZE = 24.dp
private val DISCOUNT_GLYPH_SIZE = 22.sp
/**
 * Alpha applied to the label of a disabled amount field; the value text is dimmed further by
 * FIELD_VALUE_ALPHA.
 */
private val DISABLED_FIELD_ALPHA = 0.4f
private val PAY_BUTTON_HEIGHT = 56.dp
private val PAY_BUTTON_FONT_SIZE = 17.sp
private val PROGRESS_SIZE = 24.dp

/**
 * Collects the view model's state for the screen and forwards its side effects to [callbacks].
 */
@Composable
fun PaymentScreen(viewModel: PaymentViewModel, callbacks: PaymentContract.ScreenCallbacks) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so effect collection starts once, restarts only if a different view
    // model is passed, and is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect(PaymentScreenSideEffectCollector(callbacks))
    }
    // The event lambda is remembered per view model so it stays the same instance across
    // recompositions; the many remember(eventPublisher) calls below then keep their own lambdas
    // stable too.
    PaymentScreen(state = state, eventPublisher = remember<(PaymentContract.UiEvent) -> Unit>(viewModel) { { viewModel.setEvent(it) } },)
}

// ── Stateless screen ────────────────────────────────────────────────

@Composable
private fun PaymentScreen(
    state: PaymentContract.UiState,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so queued or showing snackbars survive recomposition; it is shared between
    // SnackbarErrorHandler and the scaffold's SnackbarHost.
    val snackbarHostState = remember { SnackbarHostState() }

    // Shows state.loadError through the snackbar host, and dismissing it publishes DismissPayError
    // so the view model can clear the error.
    SnackbarErrorHandler(
        error = state.loadError,
        snackbarHostState = snackbarHostState,
        message = { errorText(it) },
        onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissPayError) } },
    )

    // The scaffold's padding is applied to the content box, so the stage views below start inside
    // the horizontal insets only.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        // No top bar; only the horizontal content insets are kept.
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .only(WindowInsetsSides.Horizontal),
    ) { padding ->
        Box(
            // Pad only; no background.
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only one of the three stage views is composed at a time; the dialogs further down
            // are composed outside the scaffold and are not tied to the stage.
            when (state.stage) {
                PaymentContract.Stage.Loading -> LoadingView()
                // When initialError is null, the error view falls back to a fresh
                // LoadError.Unknown, so it always has a message; retry publishes Refresh.
                PaymentContract.Stage.Error -> ErrorView(
                    message = errorText(state.initialError ?: OrderContract.LoadError.Unknown()),
                    onRetry = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.Refresh) } },
                )
                // Ready with a null order composes nothing inside the box.
                PaymentContract.Stage.Ready -> state.order?.let { ReadyContent(it, state, eventPublisher) }
            }
        }
    }

    // Shown only while state.pin is non-null; typing, backspace and dismiss all go back to the
    // view model, which owns the PIN string.
    state.pin?.let { RefundPinDialog(it, eventPublisher) }

    // Discount and PIB dialogs, shown over the screen.
    state.discount?.let {
        // The localized title is resolved here because ApplyDiscount carries it as text; keying
        // the remembered onApply on it rebuilds the lambda if the string changes.
        val orderWideTitle = stringResource(R.string.payment_discount_reason)
        DiscountDialog(
            ui = it,
            hasExistingDiscount = state.hasOrderDiscount,
            onSelectMode = remember(eventPublisher) { { m -> eventPublisher(PaymentContract.UiEvent.SelectDiscountMode(m)) } },
            onKey = remember(eventPublisher) { { k, c -> eventPublisher(PaymentContract.UiEvent.DiscountKeyPressed(k, c)) } },
            onApply = remember(eventPublisher, orderWideTitle) {
                { eventPublisher(PaymentContract.UiEvent.ApplyDiscount(orderWideTitle)) }
            },
            onRemove = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.RemoveDiscount) } },
            onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissDiscount) } },
        )
    }
    // Visible while pibDialog is non-null; key presses, apply and dismiss are forwarded as events,
    // so the entered digits live in the view model.
    state.pibDialog?.let {
        PibDialog(
            dialog = it,
            onKey = remember(eventPublisher) { { k, c -> eventPublisher(PaymentContract.UiEvent.PibKeyPressed(k, c)) } },
            onApply = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.ApplyPib) } },
            onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissPib) } },
        )
    }
}

/**
 * Maps PinPromptUi into a PinPromptSpec: only the count of typed digits is passed, never the
 * digits themselves, against a fixed length of 4, with the spinner driven by ui.verifying and an
 * error line only when ui.error is non-null.
 */
@Composable
private fun RefundPinDialog(
    ui: PaymentContract.PinPromptUi,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
) {
    PinPromptDialog(
        spec = PinPromptSpec(
            title = stringResource(R.string.payment_refund_pin_title),
            filledDigits = ui.pin.length,
            pinLength = 4,
            processing = ui.verifying,
            errorText = ui.error?.let { pinErrorText(it) },
        ),
        onDigit = { eventPublisher(PaymentContract.UiEvent.PinDigit(it)) },
        onBackspace = { eventPublisher(PaymentContract.UiEvent.PinBackspace) },
        onDismiss = { eventPublisher(PaymentContract.UiEvent.DismissPin) },
    )
}

/**
 * Network and Unknown reuse the general order error strings, while Incorrect and NotAllowed have
 * PIN-specific texts; the when is exhaustive, so a new PinPromptError needs a branch here.
 */
@Composable
private fun pinErrorText(
    error: PaymentContract.PinPromptError,
): String = when (error) {
    PaymentContract.PinPromptError.Incorrect -> stringResource(R.string.order_pin_error_incorrect)
    PaymentContract.PinPromptError.NotAllowed -> stringResource(R.string.order_pin_error_not_allowed)
    PaymentContract.PinPromptError.Network -> stringResource(R.string.order_error_network)
    PaymentContract.PinPromptError.Unknown -> stringResource(R.string.order_error_unknown)
}

/**
 * Splits the ready screen into a weighted left box and the fixed-width right panel with a divider
 * between them; inside the Box, later children draw on top, so PibControl overlays the grid.
 */
@Composable
private fun ReadyContent(
    detail: OrderDetail,
    state: PaymentContract.UiState,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
) {
    // weight(1f) on the left box gives it all width not taken by the 300 dp panel and the divider.
    Row(modifier = Modifier.fillMaxSize()) {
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
            // Aligned to the bottom-right corner and inset by xxl, which is why the grid reserves
            // xxl plus PIB_OVERLAY_CLEARANCE at its bottom.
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
            onEvent = eventPublisher,
            modifier = Modifier
                .width(RIGHT_PANEL_WIDTH)
                .fillMaxHeight(),
        )
    }
}

/**
 * Área de items de la orden: grid uniforme de [PaymentItemCard], o [EmptyState] si no hay items.
 */
@Composable
private fun ItemGrid(
    items: List<PaymentContract.ItemUi>,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no items, EmptyState takes the same modifier, so it fills the whole left area in place
    // of the grid.
    if (items.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.order_no_items),
            modifier = modifier,
        )
    } else {
        // Etiquetas hoisted fuera del closure del grid (stringResource no se evalúa por ítem).
        val cardPaidLabel = stringResource(R.string.payment_card_paid)
        // The gift label is passed to every card, together with the paid label, so each card can
        // show whichever matches its state.
        val cardGiftLabel = stringResource(R.string.payment_card_gift)
        // Used as the accessibility description of each card's paid/gift toggle.
        val toggleGiftLabel = stringResource(R.string.payment_toggle_gift)
        LazyVerticalGrid(
            // Celda fija: tres columnas de ancho estable.
            columns = GridCells.Fixed(GRID_COLUMNS),
            modifier = modifier,
            // Padding inferior reserva el espacio del overlay del control PIB para que la última fila quede accesible.
            contentPadding = PaddingValues(
                start = AppTheme.spacing.xxl,
                top = AppTheme.spacing.xxl,
                end = AppTheme.spacing.xxl,
                bottom = AppTheme.spacing.xxl + PIB_OVERLAY_CLEARANCE,
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        ) {
            // Keying by item id keeps each card's composition tied to its item when the list
            // changes; lazy grids throw on duplicate keys, so ids must be unique within the list.
            items(
                items = items,
                key = { it.id },
            ) { item ->
                PaymentItemCard(
                    name = item.name,
                    priceLabel = lineAmountLabel(item.price),
                    state = item.cardState.toCardState(),
                    selected = item.selected,
                    paidLabel = cardPaidLabel,
                    giftLabel = cardGiftLabel,
                    // A11y semantics del objetivo del tap (toggle paga⇄regala), hoisted.
                    giftToggleContentDescription = toggleGiftLabel,
                    onToggle = { eventPublisher(PaymentContract.UiEvent.ToggleItemSelected(item.id)) },
                    onToggleGift = { eventPublisher(PaymentContract.UiEvent.ToggleItemGift(item.id)) },
                )
            }
        }
    }
}

/** Mapea el estado UDF del ítem al estado visual del componente dumb. */
internal fun PaymentContract.ItemCardState.toCardState(): PaymentItemCardState = when (this) {
    // One-to-one mapping from contract state to component state; the when is an expression, so
    // adding an ItemCardState value fails to compile until it is mapped here.
    PaymentContract.ItemCardState.Selectable -> PaymentItemCardState.Selectable
    PaymentContract.ItemCardState.Paid -> PaymentItemCardState.Paid
    PaymentContract.ItemCardState.Gift -> PaymentItemCardState.Gift
}

/** Control de PIB: botón para ingresar el PIB o el chip con el PIB y la acción de quitarlo. */
@Composable
private fun PibControl(
    buyerTaxId: String?,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null buyerTaxId means no PIB is set, so the outlined enter button is shown; any non-null
    // value switches to the chip.
    if (buyerTaxId == null) {
        PosOutlinedActionButton(
            text = stringResource(R.string.payment_pib_enter),
            onClick = { eventPublisher(PaymentContract.UiEvent.OpenPib) },
            modifier = modifier.widthIn(min = PIB_BUTTON_MIN_WIDTH),
            height = PIB_CONTROL_HEIGHT,
        )
    } else {
        // Tapping the chip reopens the same PIB dialog as the enter button, while the clear button
        // publishes ClearPib.
        PibChip(
            buyerTaxId = buyerTaxId,
            onEdit = { eventPublisher(PaymentContract.UiEvent.OpenPib) },
            onClear = { eventPublisher(PaymentContract.UiEvent.ClearPib) },
            modifier = modifier,
        )
    }
}

// Chip that displays an applied buyer tax id: tapping the chip edits it,
// the leading button clears it.
@Composable
private fun PibChip(
    buyerTaxId: String,
    onEdit: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip runs before background, border and clickable, so the fill, outline and ripple all
    // follow the rounded shape; padding comes last, so the whole chip, padding included, is
    // tappable for editing.
    Row(
        modifier = modifier
            .height(PIB_CONTROL_HEIGHT)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(
                width = AMOUNT_FIELD_BORDER_INACTIVE,
                color = AppTheme.colorScheme.outline,
                shape = AppTheme.shapes.large,
            )
            .clickable(onClick = onEdit)
            .padding(start = AppTheme.spacing.xs, end = AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        // This inner clickable handles taps on the clear area itself, so a tap there clears the
        // PIB without also triggering the chip's edit click; the 40 dp box gives a larger touch
        // target than the 16 dp icon.
        Box(
            modifier = Modifier
                .size(PIB_CLEAR_TOUCH_TARGET)
                .clickable(onClick = onClear),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = PelveRoIcons.Close,
                contentDescription = stringResource(R.string.payment_pib_clear),
                modifier = Modifier.size(PIB_CLEAR_ICON_SIZE),
                tint = AppTheme.extraColorScheme.destructive,
            )
        }
        // The tax id is inserted into a formatted string resource and shown in the mono font at
        // the field font size.
        Text(
            text = stringResource(R.string.payment_pib_applied, buyerTaxId),
            style = AppTheme.typography.bodyMedium.copy(fontFamily = geistMono, fontSize = FIELD_FONT_SIZE),
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Left sidebar header of the payment overlay.
 *
 *   ┌──────────────────────────────────────────┐
 *   │  order number       [- discount]  [x]    │
 *   │  order type               [status]       │
 *   └──────────────────────────────────────────┘
 */
@Composable
private fun PaymentSidebarHeader(
    detail: OrderDetail,
    discountEnabled: Boolean,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Two rows: the first holds the order number and the discount and close buttons, the second
    // the order type and status badge.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        // Row 1: order number + discount + close
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the order number take the space the buttons leave, and maxLines = 1
            // keeps it on a single line; lineHeight equal to the font size tightens the row.
            Text(
                text = orderNumberText(detail),
                style = AppTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = ORDER_NUMBER_FONT_SIZE,
                    lineHeight = ORDER_NUMBER_FONT_SIZE,
                ),
                color = AppTheme.colorScheme.onSurface,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
            // Enabled from state.canOpenDiscount; tapping publishes OpenDiscount, and the view
            // model responds by filling state.discount, which shows the dialog.
            PosDiscountButton(
                onClick = { eventPublisher(PaymentContract.UiEvent.OpenDiscount) },
                contentDescription = stringResource(
                    R.string.payment_discount_open,
                ),
                enabled = discountEnabled,
                boxSize = CLOSE_BUTTON_SIZE,
                glyphSize = DISCOUNT_GLYPH_SIZE,
            )
            // Small gap between the discount and close buttons, which share the same 48 dp box
            // size.
            Spacer(modifier = Modifier.width(AppTheme.spacing.sm))
            PosCloseButton(
                onClick = { eventPublisher(PaymentContract.UiEvent.Close) },
                contentDescription = stringResource(R.string.order_payment_close),
                boxSize = CLOSE_BUTTON_SIZE,
                iconSize = CLOSE_ICON_SIZE,
            )
        }

        // Row 2: order type + status badge
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Order type label on the left; the weighted spacer after it pushes the status badge
            // to the row's end.
            Text(
                text = orderTypeLabel(detail),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = ORDER_TABLE_FONT_SIZE,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            Spacer(modifier = Modifier.weight(1f))
            // The badge receives only the status, not the whole order.
            OrderStatusBadge(status = detail.status)
        }
    }
}

/**
 * Draws the status as a pill: text in the success color over the same color at 10% alpha; the
 * color does not vary with the status.
 */
@Composable
private fun OrderStatusBadge(status: OrderStatus) {
    val success = AppTheme.extraColorScheme.success
    Text(
        text = orderStatusBadgeText(status),
        style = AppTheme.typography.bodyMedium.copy(
            fontSize = STATUS_PILL_FONT_SIZE,
        ),
        color = success,
        maxLines = 1,
        modifier = Modifier
            .clip(AppTheme.shapes.small)
            .background(color = success.copy(alpha = STATUS_PILL_BG_ALPHA))
            .padding(
                horizontal = AppTheme.spacing.sm,
                vertical = AppTheme.spacing.xxs,
            ),
    )
}

/**
 * Maps each known status to its string resource; Unknown gets no resource text.
 */
@Composable
private fun orderStatusBadgeText(status: OrderStatus): String = when (status) {
    OrderStatus.Pending -> stringResource(R.string.order_status_pending)
    OrderStatus.Open -> stringResource(R.string.order_status_open)
    OrderStatus.Billing -> stringResource(R.string.order_status_billing)
    OrderStatus.Closed -> stringResource(R.string.order_status_closed)
    OrderStatus.Voided -> stringResource(R.string.order_status_voided)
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
    // Column of header, scrolling amount fields and footer; only the middle part is weighted, so
    // the header and footer keep their natural height and the fields scroll when the panel is
    // short.
    Column(
        modifier = modifier
            .background(AppTheme.colorScheme.surface)
            .padding(top = AppTheme.spacing.sm, bottom = AppTheme.spacing.xxl),
    ) {
        // The discount button's enabled state comes from state.canOpenDiscount; close and discount
        // taps go out through onEvent.
        PaymentSidebarHeader(
            detail = detail,
            discountEnabled = state.canOpenDiscount,
            eventPublisher = onEvent,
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
            // Small top gap so the first amount field does not touch the divider.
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
            // Footer order is summary, refund buttons, then pay actions, spaced by lg;
            // RefundSection adds nothing when no bills are refundable.
            PaymentSummary(detail, state)
            RefundSection(
                refundableBills = state.refundableBills,
                busyRefundBillId = state.refundingBillId,
                onEvent = onEvent,
            )
            PaymentActions(state, onEvent)
        }
    }
}

@Composable
private fun PaymentActions(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
) {
    // With deferred payment allowed, the deferred and pay buttons share the row equally; otherwise
    // the pay button spans the full width.
    if (state.canPayDeferred) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            // The deferred button is disabled while a payment is being submitted, so the two
            // payment paths are not started together.
            PosOutlinedActionButton(
                text = stringResource(R.string.payment_deferred),
                onClick = { onEvent(PaymentContract.UiEvent.PayDeferred) },
                modifier = Modifier.weight(1f),
                enabled = !state.isPaying,
                height = PAY_BUTTON_HEIGHT,
            )
            PayButton(state = state, onEvent = onEvent, modifier = Modifier.weight(1f))
        }
    } else {
        PayButton(state = state, onEvent = onEvent, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun PayButton(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Enabled solely from state.canPay; tapping publishes Pay, and state.isPaying then swaps the
    // label for a spinner.
    PosFilledButton(
        onClick = { onEvent(PaymentContract.UiEvent.Pay) },
        modifier = modifier,
        enabled = state.canPay,
        height = PAY_BUTTON_HEIGHT,
        textStyle = AppTheme.typography.bodyLarge.copy(fontSize = PAY_BUTTON_FONT_SIZE),
    ) {
        // While the payment is being submitted, a spinner replaces the label
        if (state.isPaying) {
            CircularProgressIndicator(
                modifier = Modifier.size(PROGRESS_SIZE),
                color = AppTheme.colorScheme.onPrimary,
            )
        } else {
            Text(stringResource(R.string.payment_pay))
        }
    }
}

@Composable
private fun AmountFields(
    state: PaymentContract.UiState,
    onEvent: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Which amount field's keypad is open; kept in remember rather than rememberSaveable, so it
    // resets to null (keypad closed) if the activity is recreated.
    var open by remember { mutableStateOf<PaymentContract.AmountField?>(null) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // When no cash is available, the field is disabled and its hint replaces the amount text.
        AmountField(
            label = stringResource(R.string.payment_cash),
            amount = state.cashAmount,
            onClick = { open = PaymentContract.AmountField.Cash },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.cashAvailable,
            hint = if (state.cashAvailable) null else stringResource(R.string.payment_cash_no_shift),
        )
        // The card field has no enabled or hint arguments, so it uses the defaults: always
        // tappable and showing its amount.
        AmountField(
            label = stringResource(R.string.payment_card),
            amount = state.cardAmount,
            onClick = { open = PaymentContract.AmountField.Card },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Copied into a local val so it can be smart-cast to non-null, and so the confirm lambda sends
    // the field that was open when the dialog was composed.
    val active = open
    if (active != null) {
        // Any field other than Cash uses the card title.
        val title = stringResource(
            if (active == PaymentContract.AmountField.Cash) R.string.payment_cash
            else R.string.payment_card
        )
        // The keypad's minor units become a plain decimal string with trailing zeros dropped: 1250
        // becomes 12.50 and then "12.5"; 1000 becomes 10.00, strips to 1E+1, and toPlainString
        // prints "10". Confirming sends AmountEntered and closes the keypad.
        AmountKeypadDialog(
            title = title,
            subtitle = stringResource(R.string.payment_amount_entry_subtitle),
            onDismiss = { open = null },
            onConfirm = { minorUnits ->
                // The keypad reports the amount in minor units (two decimal places).
                val plain = BigDecimal.valueOf(minorUnits, 2).stripTrailingZeros().toPlainString()
                onEvent(PaymentContract.UiEvent.AmountEntered(active, plain))
                open = null
            },
        )
    }
}

/**
 * One tappable row with a label on the left and the amount or hint on the right; each takes half
 * the width through weight(1f).
 */
@Composable
private fun AmountField(
    label: String,
    amount: BigDecimal,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hint: String? = null,
) {
    // Color scheme captured once and used for both the border and the text colors.
    val c = AppTheme.colorScheme
    val shape = AppTheme.shapes.large
    // The disabled alpha dims the label directly, and the value text is dimmed further by
    // FIELD_VALUE_ALPHA.
    val alpha = if (enabled) 1f else DISABLED_FIELD_ALPHA
    // clickable comes after clip, so the ripple stays inside the rounded shape; a disabled field
    // ignores taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(AMOUNT_FIELD_BORDER_INACTIVE, c.outline, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = c.onSurface.copy(alpha = alpha),
            style = AppTheme.typography.bodyLarge.copy(fontSize = FIELD_FONT_SIZE),
        )
        // A non-null hint is shown instead of the formatted amount; long text ends in an ellipsis
        // rather than wrapping.
        Text(
            text = hint ?: formatRsdAmount(amount),
            modifier = Modifier.weight(1f),
            color = c.onSurface.copy(alpha = alpha * FIELD_VALUE_ALPHA),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.bodyLarge.copy(fontSize = FIELD_FONT_SIZE),
        )
    }
}

/**
 * Subtotal, tax and discount come from selectionScaledBilling applied to state.selectedTotal,
 * while the total, change and left-to-pay rows read state directly.
 */
@Composable
private fun PaymentSummary(detail: OrderDetail, state: PaymentContract.UiState) {
    val summary = selectionScaledBilling(detail, state.selectedTotal)
    Column(modifier = Modifier.fillMaxWidth()) {
        SummaryRow(stringResource(R.string.order_payment_subtotal), summary.subtotal)
        SummaryRow(stringResource(R.string.split_including_tax), summary.taxAmount, indented = true)
        // The discount row is shown only for a positive amount; its label carries
        // percentOf(discount, subtotal), and the amount is negated so it reads as a deduction.
        if (summary.discountAmount > BigDecimal.ZERO) {
            SummaryRow(
                label = stringResource(
                    R.string.split_discount_pct,
                    percentOf(summary.discountAmount, summary.subtotal),
                ),
                amount = summary.discountAmount.negate(),
                indented = true,
            )
        }
        // The total row shows state.selectedTotal itself, not a value from the scaled summary.
        SummaryRow(stringResource(R.string.order_total), state.selectedTotal, emphasized = true)
        // A positive change replaces the left-to-pay row; a zero or negative change shows
        // state.selectionLeftToPay instead.
        if (state.change > BigDecimal.ZERO) {
            SummaryRow(stringResource(R.string.payment_change), state.change, emphasized = true)
        } else {
            SummaryRow(
                stringResource(R.string.payment_left_to_pay),
                state.selectionLeftToPay,
                emphasized = true,
            )
        }
    }
}

/**
 * Lists one outlined button per refundable bill; each tap publishes RefundClicked with that bill's
 * id.
 */
@Composable
private fun RefundSection(
    refundableBills: List<Bill>,
    busyRefundBillId: UUID?,
    onEvent: (PaymentContract.UiEvent) -> Unit,
) {
    // No bills means nothing is composed, so the footer spacing skips this section.
    if (refundableBills.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm)) {
        // With two or more bills the labels are numbered from the index plus one, so two bills
        // show 1 and 2; a single bill gets the plain refund label.
        refundableBills.forEachIndexed { index, bill ->
            val label = if (refundableBills.size > 1) {
                stringResource(R.string.payment_refund_numbered, index + 1)
            } else {
                stringResource(R.string.payment_refund)
            }
            PosOutlinedActionButton(
                text = label,
                onClick = { onEvent(PaymentContract.UiEvent.RefundClicked(bill.id)) },
                enabled = busyRefundBillId == null, // disabled while any refund is in progress
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

// Label on the left, amount on the right, both in the mono font;
// emphasized rows are bold, the rest Medium.
@Composable
private fun SummaryRow(
    label: String,
    amount: BigDecimal,
    indented: Boolean = false,
    emphasized: Boolean = false,
) {
    // The same style is used for the label and the amount, so both texts in a row share weight and
    // size.
    val style = summaryRowStyle(emphasized)

    // SpaceBetween pins the label to the start and the amount to the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = style,
            color = AppTheme.colorScheme.onSurface,
            modifier =
            if (indented) {
                // Indented rows (tax and discount) are offset by lg under the subtotal.
                Modifier.padding(start = AppTheme.spacing.lg)
            } else {
                Modifier
            },
        )
        // The amount passes through formatRsdAmount without changing its sign, so the negated
        // discount is formatted as a negative amount.
        Text(
            text = formatRsdAmount(amount),
            style = style,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Builds from bodySmall, overriding the size, the mono font family, and a weight of Bold for
 * emphasized rows or Medium for the others.
 */
@Composable
private fun summaryRowStyle(emphasized: Boolean): TextStyle {
    val base = AppTheme.typography.bodySmall
    return base.copy(
        fontSize = SUMMARY_FONT_SIZE,
        fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium,
        fontFamily = geistMono,
    )
}
