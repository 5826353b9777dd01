/*
 * Renders the cash management screen with Jetpack Compose. A stateful entry point collects the
 * view model's UiState and its one-off effects, then passes the state to a stateless overload.
 * That overload draws the screen and reports each user action only by sending a UiEvent through a
 * single eventPublisher callback. The visible content is chosen in a fixed order: first the load
 * stage, then, inside the ready card, closing the day, closing the shift, opening a shift, and
 * finally the tabbed movement form or history. Amount and PIN dialogs are driven by flags in
 * UiState, except the open-shift keypad, which uses local remembered state. Amounts arrive either
 * as BigDecimal or as Long minor units at scale 2.
 */
package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.component.tabs.PosFilterTabsSize
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.PosTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.cashmanagement.CashTransaction
import com.pelvero.core.model.cashmanagement.CloseShiftSummary
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.core.ui.component.CashDrawerPickerField
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.cashmanagement.CashManagementContract.CloseShiftUi
import com.pelvero.feature.cashmanagement.CashManagementContract.LoadError
import com.pelvero.feature.cashmanagement.CashManagementContract.Stage
import com.pelvero.feature.cashmanagement.CashManagementContract.UiEvent
import com.pelvero.feature.cashmanagement.CashManagementContract.UiState
import java.math.BigDecimal

/**
 * Number of decimal places used to turn a minor-unit Long into a BigDecimal; for example, 12345 at
 * scale 2 becomes 123.45 in the close-shift difference.
 */
private const val MINOR_UNITS_SCALE = 2
/**
 * Alpha applied to onSurface for placeholders, the close-day hint and the empty-history message,
 * so they read as muted next to normal text.
 */
private const val MUTED_ALPHA = 0.5f
private const val PLACEHOLDER_DASH = "—"
/**
 * Shared height for the back and confirm buttons in the close-shift and close-day rows, so the
 * outlined and filled buttons line up side by side.
 */
private val CLOSE_BUTTON_HEIGHT = 56.dp
/**
 * Font size that cashTextStyle applies to every text drawn on the card.
 */
private val CONTENT_FONT_SIZE = 17.sp

/**
 * Theme bodyLarge style enlarged to CONTENT_FONT_SIZE and set in geistMono; it reads AppTheme, so
 * it can only be called during composition.
 */
@Composable
private fun cashTextStyle(): TextStyle =
    AppTheme.typography.bodyLarge.copy(fontSize = CONTENT_FONT_SIZE, fontFamily = geistMono)

/**
 * Stateful entry point: collectAsStateWithLifecycle collects the state only while the lifecycle is
 * at least STARTED and pauses collection below that.
 */
@Composable
fun CashManagementScreen(
    viewModel: CashManagementViewModel,
    callbacks: CashManagementContract.ScreenCallbacks,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on viewModel, so effect collection starts once per view model instance and is
    // cancelled when this composable leaves composition; each effect goes to a
    // CashManagementScreenEffectCollector built from callbacks.
    LaunchedEffect(viewModel) { viewModel.effects.collect(CashManagementScreenEffectCollector(callbacks)) }
    // Hands off to the stateless overload, which previews call directly with a hand-built UiState
    // and a no-op eventPublisher.
    CashManagementScreen(state = state, eventPublisher = viewModel::setEvent)
}

/**
 * Phone preview of the Ready stage with otherwise default state; the empty publisher drops every
 * event.
 */
@Preview(name = "Cash Management — Phone Portrait")
@Composable
private fun CashManagementPhonePreview() {
    PosTheme {
        CashManagementScreen(
            state = CashManagementContract.UiState(stage = Stage.Ready),
            eventPublisher = {},
        )
    }
}

/**
 * Preview of the History tab at 900 by 720 dp; the reason value is set in the state, but only
 * MovementForm displays it.
 */
@Preview(name = "Cash Management — History", widthDp = 900, heightDp = 720)
@Composable
private fun CashManagementHistoryViewPreview() {
    PosTheme {
        CashManagementScreen(
            CashManagementContract.UiState(
                stage = Stage.Ready,
                tab = CashManagementContract.Tab.History,
                reason = "Lunch run",
            ),
            eventPublisher = {},
        )
    }
}

/**
 * Uses the same state as the phone preview; the annotation sets no size, so the preview tool's
 * default size applies.
 */
@Preview(name = "Cash Management — Tablet")
@Composable
private fun CashManagementTabletPreview() {
    PosTheme {
        CashManagementScreen(
            state = CashManagementContract.UiState(stage = Stage.Ready),
            eventPublisher = {},
        )
    }
}

// Lays out the snackbar host, the scaffold and the keypad, close-shift and PIN dialogs
// of the cash management screen.
@Composable
private fun CashManagementScreen(
    state: UiState,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same host survives recomposition; SnackbarErrorHandler posts into it and
    // SnackbarHost displays from it.
    val snackbarHostState = remember { SnackbarHostState() }
    // The load error reaches the snackbar only in the Ready stage; in the Error stage ErrorView
    // shows the same error full-screen, so passing null here keeps it from appearing twice.
    // Dismissing sends DismissError.
    SnackbarErrorHandler(
        error = state.loadError.takeIf { state.stage == Stage.Ready },
        snackbarHostState = snackbarHostState,
        message = { errorText(it) },
        onDismiss = { eventPublisher(UiEvent.DismissError) },
    )
    // Content insets are limited to the horizontal and bottom sides, so no top inset padding is
    // added to the content.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        contentWindowInsets =
            ScaffoldDefaults.contentWindowInsets.only(
                WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
            ),
    ) { padding ->
        val focusManager = LocalFocusManager.current
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    // Tapping outside an input field clears the focus.
                    .pointerInput(Unit) {
                        // awaitRelease suspends until the finger lifts and throws if the press is
                        // cancelled, so focus is cleared only after a completed tap, not on
                        // touch-down.
                        detectTapGestures(
                            onPress = {
                                awaitRelease()
                                focusManager.clearFocus()
                            },
                        )
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            // The stage decides the whole body: Loading shows a spinner, Error a retryable
            // message, and only Ready shows the card.
            when (state.stage) {
                Stage.Loading -> LoadingView()
                Stage.Error -> {
                    // If the Error stage arrives without a loadError, LoadError.Unknown is used so
                    // the error view still has a message; retry sends Refresh.
                    val err = state.loadError ?: LoadError.Unknown()
                    ErrorView(message = errorText(err), onRetry = { eventPublisher(UiEvent.Refresh) })
                }
                Stage.Ready -> CashCard(state, eventPublisher)
            }
        }

        // Movement keypad, shown while keypadOpen is set; its title and subtitle follow the
        // selected tab, and a confirmed value is sent as AmountEntered.
        if (state.keypadOpen) {
            AmountKeypadDialog(
                title = keypadTitle(state.tab),
                subtitle = keypadSubtitle(state.tab),
                onDismiss = { eventPublisher(UiEvent.DismissKeypad) },
                onConfirm = { eventPublisher(UiEvent.AmountEntered(it)) },
            )
        }
        // The close-shift count keypad depends only on the closeShift mode and its own keypadOpen
        // flag, not on the top-level keypadOpen flag.
        state.closeShift?.let { mode ->
            if (mode.keypadOpen) {
                AmountKeypadDialog(
                    title = stringResource(R.string.cash_management_close_count_title),
                    subtitle = stringResource(R.string.cash_management_close_count_subtitle),
                    onDismiss = { eventPublisher(UiEvent.DismissCloseShiftKeypad) },
                    onConfirm = { eventPublisher(UiEvent.CloseShiftCountEntered(it)) },
                )
            }
        }
        // Shown whenever state.pin is non-null. The title is chosen by priority: day close first,
        // then close shift, then the tab's own title. For example, with both dayClose and
        // closeShift set, the close-day title wins.
        state.pin?.let { pin ->
            val title =
                when {
                    state.dayClose != null -> stringResource(R.string.cash_management_pin_title_close)
                    state.closeShift != null ->
                        stringResource(R.string.cash_management_pin_title_close_shift)
                    else -> pinTitle(state.tab)
                }
            // The dialog keeps no PIN of its own: filledDigits is the length of the PIN held in
            // state, so "12" fills two of the four slots. Each digit, backspace or dismiss becomes
            // a single event.
            PinPromptDialog(
                spec =
                    PinPromptSpec(
                        title = title,
                        filledDigits = pin.pin.length,
                        pinLength = 4,
                        processing = pin.verifying,
                        errorText = pin.error?.let { pinErrorText(it) },
                    ),
                onDigit = { eventPublisher(UiEvent.PinDigit(it)) },
                onBackspace = { eventPublisher(UiEvent.PinBackspace) },
                onDismiss = { eventPublisher(UiEvent.DismissPin) },
            )
        }
    }
}

// Fixed width of the cash management card.
private val CARD_WIDTH = 442.dp
/**
 * A zero radius, so the card has square corners.
 */
private val CARD_CORNER = 0.dp

/**
 * Centres a fixed-width, full-height card at the top of the screen with no elevation. The card
 * shows the expected-cash header, a divider and then the content for the current mode.
 */
@Composable
private fun CashCard(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Card(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = AppTheme.spacing.xxxl)
                .width(CARD_WIDTH)
                .fillMaxHeight(),
            shape = RoundedCornerShape(CARD_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 0.dp, vertical = AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header — expected cash
                ExpectedCashRow(
                    state = state,
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl, vertical = 0.dp),
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
                // Divider
                HorizontalDivider(color = AppTheme.colorScheme.outline)
                Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
                // Content area varies by mode
                when {
                    // Modes are checked in order: dayClose, then closeShift, then whether a shift
                    // is open. An active day close therefore hides shift closing and the tabs.
                    // Each panel gets weight(1f), so it takes the card's remaining height.
                    state.dayClose != null -> DayClosePanel(
                        ui = state.dayClose,
                        eventPublisher = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                    state.closeShift != null -> CloseShiftContent(
                        state = state,
                        ui = state.closeShift,
                        onEvent = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                    // With no open shift, the card offers only opening a shift or closing the day;
                    // the movement tabs and the close-shift button are hidden.
                    !state.hasOpenShift -> {
                        OpenShiftContent(
                            state = state,
                            eventPublisher = eventPublisher,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.height(AppTheme.spacing.md))
                        CloseDayButton(onEvent = eventPublisher)
                    }
                    else -> {
                        // With an open shift, the card shows the tabbed body and, below it, both
                        // the close-shift and close-day buttons.
                        CashBody(
                            state = state,
                            onEvent = eventPublisher,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.height(AppTheme.spacing.md))
                        CloseButtonsRow(eventPublisher = eventPublisher)
                    }
                }
            }
        }
    }
}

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
        // Tabs appear in Tab.entries declaration order; tapping one sends TabSelected, and the
        // highlight follows state.tab, not local state.
        PosFilterTabs(
            items = CashManagementContract.Tab.entries,
            selected = state.tab,
            onSelect = { onEvent(UiEvent.TabSelected(it)) },
            label = { labels.getValue(it) },
            fontFamily = geistMono,
            size = PosFilterTabsSize.FillWidth,
            modifier =
                Modifier.padding(horizontal = AppTheme.spacing.xxl),
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
        // weight(1f) lets the selected tab's content fill the height below the strip, so the
        // form's own weighted spacer can push its confirm button to the bottom.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Only History gets its own view; every other tab shares MovementForm, which changes
            // with the tab only through its reason placeholder (and the keypad and PIN titles
            // outside it).
            when (state.tab) {
                CashManagementContract.Tab.History ->
                    HistoryContent(
                        state = state,
                        eventPublisher = onEvent,
                        modifier =
                            Modifier.padding(horizontal = AppTheme.spacing.xxl),
                    )
                else -> MovementForm(state = state, onEvent = onEvent)
            }
        }
    }
}

/**
 * Full-width single close-day button, used when no shift is open; it sends BeginCloseDay.
 */
@Composable
private fun CloseDayButton(onEvent: (UiEvent) -> Unit) {
    PosOutlinedActionButton(
        text = stringResource(R.string.cash_management_close_day),
        onClick = { onEvent(UiEvent.BeginCloseDay) },
        modifier =
            Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
    )
}

// Row of the two closing buttons, which sends the begin-close-shift and
// begin-close-day events.
@Composable
private fun CloseButtonsRow(eventPublisher: (CashManagementContract.UiEvent) -> Unit) {
    Row(
        modifier =
            Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // remember(eventPublisher) keeps the same click lambda across recompositions until the
        // publisher changes, so the button is not handed a new lambda on every recomposition.
        PosOutlinedActionButton(
            text = stringResource(R.string.cash_management_close_shift),
            onClick = remember(eventPublisher) { { eventPublisher(CashManagementContract.UiEvent.BeginCloseShift) } },
            modifier = Modifier.weight(1f),
        )
        PosOutlinedActionButton(
            text = stringResource(R.string.cash_management_close_day),
            onClick = remember(eventPublisher) { { eventPublisher(CashManagementContract.UiEvent.BeginCloseDay) } },
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Chooses the close-shift view by whether a summary is present: a non-null summary shows the
 * result view, and null shows the counting step.
 */
@Composable
private fun CloseShiftContent(
    state: UiState,
    ui: CloseShiftUi,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (ui.summary != null) {
        CloseShiftSummaryView(ui.summary, onEvent, modifier)
    } else {
        CloseShiftCounting(state, ui, onEvent, modifier)
    }
}

// Close-shift counting layout: the counted amount, the difference against the expected
// balance, and the back and confirm buttons.
@Composable
private fun CloseShiftCounting(
    state: UiState,
    ui: CloseShiftUi,
    events: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            // An unknown expected balance counts as zero, so the difference then equals the count
            // itself. Example: countMinor 15000 is 150.00; against an expected 120.00 the row
            // shows the amountLabel of 30.00, and with a null expected it shows 150.00.
            val expected = state.expectedBalance ?: BigDecimal.ZERO
            val count = BigDecimal.valueOf(ui.countMinor, MINOR_UNITS_SCALE)
            AmountDisplayField(
                amountMinor = ui.countMinor,
                placeholder = stringResource(R.string.cash_management_close_count_placeholder),
                onClick = { events(UiEvent.OpenCloseShiftKeypad) },
            )
            Spacer(Modifier.height(AppTheme.spacing.md))
            CashRow(
                label = stringResource(R.string.cash_management_close_difference),
                value = amountLabel(count.subtract(expected)),
            )
        }
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        Row(
            Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // Back is disabled while submitting, so the close cannot be cancelled in the middle of
            // a request.
            PosOutlinedActionButton(
                text = stringResource(R.string.cash_management_close_back),
                onClick = { events(UiEvent.CancelCloseShift) },
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                modifier = Modifier.weight(1f),
            )
            // Confirm needs a positive count and no submit in progress; a count of 0, which is
            // what the field shows as its placeholder, or any negative value keeps it disabled.
            PosFilledButton(
                onClick = { events(UiEvent.ConfirmCloseShift) },
                enabled = ui.countMinor > 0L && !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                textStyle = cashTextStyle(),
                modifier = Modifier.weight(1f),
            ) {
                // During submission a small spinner replaces the label, and the enabled check
                // above disables the button at the same moment.
                if (ui.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(CONFIRM_SPINNER_SIZE)
                            .width(CONFIRM_SPINNER_SIZE),
                        color = AppTheme.colorScheme.onPrimary,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.cash_management_close_confirm),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Shows the expected, counted and variance amounts exactly as the summary carries them; nothing is
 * computed here. Done sends CloseShiftDone.
 */
@Composable
private fun CloseShiftSummaryView(
    summary: CloseShiftSummary,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            CashRow(stringResource(R.string.cash_management_close_expected), amountLabel(summary.expected))
            Spacer(Modifier.height(AppTheme.spacing.md))
            CashRow(stringResource(R.string.cash_management_close_counted), amountLabel(summary.counted))
            Spacer(Modifier.height(AppTheme.spacing.md))
            CashRow(stringResource(R.string.cash_management_close_variance), amountLabel(summary.variance))
        }
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        PosFilledButton(
            onClick = { eventPublisher(UiEvent.CloseShiftDone) },
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            textStyle = cashTextStyle(),
        ) {
            Text(stringResource(R.string.cash_management_close_done))
        }
    }
}

/**
 * One label and value pair in the mono style, with the label at the left edge and the value at the
 * right edge.
 */
@Composable
private fun CashRow(label: String, value: String) {
    val style = cashTextStyle()
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, style = style, color = AppTheme.colorScheme.onSurface)
        Text(value, style = style, color = AppTheme.colorScheme.onSurface)
    }
}

/** Spinner size for the confirm button. */
private val CONFIRM_SPINNER_SIZE = 14.dp

/** Expected-cash readout: label on the left, amount (or a dash when unknown)
 *  on the right. */
@Composable
private fun ExpectedCashRow(state: CashManagementContract.UiState, modifier: Modifier = Modifier) {
    val textStyle = cashTextStyle()
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.cash_management_expected_cash),
            style = textStyle,
            color = AppTheme.colorScheme.onSurface,
        )
        // A null expectedBalance shows a dash; otherwise the BigDecimal is formatted by
        // amountLabel.
        Text(
            text = state.expectedBalance?.let { amountLabel(it) } ?: "—",
            style = textStyle,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/** The movement form: tappable amount field → reason → flex spacer →
 *  divider → filled confirm button. */
@Composable
private fun MovementForm(
    state: CashManagementContract.UiState,
    onEvent: (CashManagementContract.UiEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Amount field + reason.
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            // The field only displays state.amountMinor; tapping it sends OpenKeypad, and the
            // value changes only when the keypad's AmountEntered comes back through state.
            AmountDisplayField(
                amountMinor = state.amountMinor,
                placeholder = stringResource(R.string.cash_management_amount_placeholder),
                onClick = { onEvent(CashManagementContract.UiEvent.OpenKeypad) },
            )

            Spacer(modifier = Modifier.height(AppTheme.spacing.md))

            // A controlled field: each keystroke is sent as ReasonChanged, and the text shown is
            // whatever reason the next state holds.
            ReasonField(
                reason = state.reason,
                placeholder = reasonPlaceholder(state.tab),
                onChange = { onEvent(CashManagementContract.UiEvent.ReasonChanged(it)) },
            )
        }

        // The weighted spacer takes the free height, pinning the divider and confirm button to the
        // bottom of the form.
        Spacer(modifier = Modifier.weight(1f))

        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))

        val textStyle = cashTextStyle()
        // Enablement comes entirely from state.canConfirm, which is computed in UiState; while
        // submitting, the spinner replaces the label.
        PosFilledButton(
            onClick = { onEvent(CashManagementContract.UiEvent.Confirm) },
            enabled = state.canConfirm,
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.xxl)
                .fillMaxWidth(),
            textStyle = textStyle,
        ) {
            if (state.submitting) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .height(CONFIRM_SPINNER_SIZE)
                        .width(CONFIRM_SPINNER_SIZE),
                    color = AppTheme.colorScheme.onPrimary,
                )
            } else {
                Text(text = stringResource(R.string.cash_management_confirm))
            }
        }
    }
}

/**
 * Shared dimensions for the amount and reason fields, so both have the same corners and border;
 * the reason box starts at REASON_MIN_HEIGHT and grows as its text wraps.
 */
private val FIELD_HEIGHT = 64.dp
private val FIELD_CORNER = 14.dp
private val FIELD_BORDER = 1.dp
private val REASON_MIN_HEIGHT = 140.dp

/** Display-only amount field that invokes [onClick] when tapped; shows the placeholder while the amount is zero. */
@Composable
private fun AmountDisplayField(
    amountMinor: Long,
    placeholder: String,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(FIELD_CORNER)
    // Zero means nothing has been entered: 0 shows the muted placeholder, while for example 2500
    // is shown via minorAmountLabel in full onSurface colour.
    val isEmpty = amountMinor == 0L
    // clip comes before background and clickable, so the fill and the ripple stay inside the
    // rounded shape; padding comes last, so it insets only the text and still leaves the whole box
    // clickable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(FIELD_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.spacing.lg),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = if (isEmpty) placeholder else minorAmountLabel(amountMinor),
            style = cashTextStyle(),
            color = if (isEmpty) {
                AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA)
            } else {
                AppTheme.colorScheme.onSurface
            },
        )
    }
}

/** Multi-line reason input with a placeholder shown while empty. */
@Composable
private fun ReasonField(
    reason: String,
    placeholder: String,
    onChange: (String) -> Unit,
) {
    val shape = RoundedCornerShape(FIELD_CORNER)
    // The colour is copied into the style because BasicTextField takes its text colour from
    // textStyle; the placeholder reuses the same style with a muted colour.
    val style = cashTextStyle().copy(color = AppTheme.colorScheme.onSurface)
    val placeholderColor = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = REASON_MIN_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.lg),
    ) {
        // The decoration box draws the placeholder under the field while reason is empty and
        // always calls inner(), which BasicTextField requires for the editable text to appear.
        BasicTextField(
            value = reason,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = style,
            cursorBrush = SolidColor(AppTheme.colorScheme.primary),
            decorationBox = { inner ->
                if (reason.isEmpty()) {
                    Text(text = placeholder, color = placeholderColor, style = style)
                }
                inner()
            },
        )
    }
}

/**
 * Vertical padding around each history row.
 */
private val HISTORY_ROW_VERTICAL_PADDING = AppTheme.spacing.xxs

@Composable
private fun HistoryContent(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Copied to a local so the null check and the errorText call below use the same value.
    val transactionsError = state.transactionsError
    Box(
        modifier
            .fillMaxSize()
    ) {
        // Order of precedence: loading, then error, then empty, then the list. For example,
        // loadingTransactions true with a stale error still shows only the spinner.
        when {
            state.loadingTransactions -> LoadingView()
            transactionsError != null -> ErrorView(
                message = errorText(transactionsError),
                onRetry = { eventPublisher(CashManagementContract.UiEvent.RetryTransactions) },
            )
            // With no transactions, a muted message is centred in the full area instead of an
            // empty list.
            state.transactions.isEmpty() -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.cash_management_history_empty),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                    style = cashTextStyle(),
                )
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // No key is passed, so rows are identified by their position in the list.
                items(state.transactions) { transaction ->
                    TransactionRow(transaction)
                }
            }
        }
    }
}

/**
 * One history line: the time label, then the type label taking the remaining width, then the
 * signed amount at the right edge.
 */
@Composable
internal fun TransactionRow(transaction: CashTransaction) {
    val style = cashTextStyle()
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = HISTORY_ROW_VERTICAL_PADDING),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = timeLabel(transaction.timestampUtc),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
        Spacer(Modifier.width(AppTheme.spacing.lg))
        Text(
            text = transactionTypeLabel(transaction.type),
            modifier = Modifier.weight(1f),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
        Text(
            text = signedAmountLabel(transaction.type, transaction.amount),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
    }
}

/**
 * Picking a drawer sends OpenShiftDrawerSelected and also opens a local amount keypad for that
 * drawer. The keypad lives in pendingDrawer rather than UiState, so it is lost if this composable
 * leaves composition. The open-shift button sends ConfirmOpenShift.
 */
@Composable
private fun OpenShiftContent(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val openShift = state.openShift
    // Holds the drawer whose opening amount is being entered; null means the keypad is closed.
    val pendingDrawer = remember { mutableStateOf<com.pelvero.core.model.businessday.CashDrawerOption?>(null) }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CashDrawerPickerField(
                loading = openShift?.loadingDrawers != false,
                drawers = openShift?.drawers ?: emptyList(),
                selected = openShift?.drawers?.firstOrNull { it.id == openShift.selectedDrawerId },
                amountMinor = openShift?.amountMinor,
                onDrawerPick = { option ->
                    eventPublisher(CashManagementContract.UiEvent.OpenShiftDrawerSelected(option.id))
                    pendingDrawer.value = option
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        PosFilledButton(
            onClick = { eventPublisher(CashManagementContract.UiEvent.ConfirmOpenShift) },
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            enabled = openShift?.canConfirm == true,
            textStyle = cashTextStyle(),
        ) {
            if (openShift?.submitting == true) {
                CircularProgressIndicator(
                    modifier = Modifier.height(CONFIRM_SPINNER_SIZE).width(CONFIRM_SPINNER_SIZE),
                    color = AppTheme.colorScheme.onPrimary,
                )
            } else {
                Text(stringResource(R.string.cash_management_open_shift))
            }
        }
    }
    // The keypad title is the picked drawer's name. Both dismiss and confirm clear pendingDrawer
    // first, so the dialog closes; confirm sends the drawer id captured at pick time together with
    // the entered amount.
    pendingDrawer.value?.let { drawer ->
        AmountKeypadDialog(
            title = drawer.name,
            subtitle = stringResource(R.string.cash_management_open_shift_subtitle),
            onDismiss = {
                pendingDrawer.value = null
                eventPublisher(CashManagementContract.UiEvent.OpenShiftAmountCancelled)
            },
            onConfirm = { amountMinor ->
                pendingDrawer.value = null
                eventPublisher(CashManagementContract.UiEvent.OpenShiftAmountEntered(drawer.id, amountMinor))
            },
        )
    }
}

/**
 * Close-day confirmation: a prompt, a muted hint, then back and confirm buttons. Both buttons are
 * disabled only while submitting; unlike closing a shift, confirm needs no entered amount.
 */
@Composable
@Suppress("NestedBlockDepth", "LongMethod")
private fun DayClosePanel(
    ui: CashManagementContract.DayCloseUi,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            Text(
                text = stringResource(R.string.cash_management_close_day_prompt),
                style = cashTextStyle(),
                color = AppTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(AppTheme.spacing.md))
            Text(
                text = stringResource(R.string.cash_management_close_day_hint),
                style = cashTextStyle(),
                color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
        Row(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            verticalAlignment = Alignment.Top,
        ) {
            PosOutlinedActionButton(
                text = stringResource(R.string.cash_management_close_back),
                onClick = { eventPublisher(CashManagementContract.UiEvent.CancelCloseDay) },
                modifier = Modifier.weight(1f),
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
            )
            PosFilledButton(
                onClick = { eventPublisher(CashManagementContract.UiEvent.ConfirmCloseDay) },
                modifier = Modifier.weight(1f),
                enabled = !ui.submitting,
                height = CLOSE_BUTTON_HEIGHT,
                textStyle = cashTextStyle(),
            ) {
                // During submission a spinner replaces the confirm label; otherwise the label is
                // held to one line with an ellipsis to fit its half-width button.
                if (ui.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.height(CONFIRM_SPINNER_SIZE).width(CONFIRM_SPINNER_SIZE),
                        color = AppTheme.colorScheme.onPrimary,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.cash_management_close_confirm),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
