/*
 * Renders the screen that opens a business day. A stateful entry point collects UI state from the
 * view model and turns its one-shot Started effect into the onStarted callback. It then hands that
 * state and an event sink to a stateless overload, which draws the logo, the start card and the
 * amount keypad dialog. User actions leave the screen only as UiEvents passed to onEvent. The only
 * local state is the drawer whose keypad is open. The card shows a spinner or the drawer form
 * depending on the stage, and it gates the start button on the selection, the amount, the stage
 * and a non-empty drawer list.
 */
package com.pelvero.feature.businessday

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.businessday.CashDrawerOption
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.core.ui.component.CashDrawerPickerField
import com.pelvero.core.ui.state.SnackbarErrorHandler

/**
 * Business-day start screen.
 *
 * The brand logo centered above a card. Inside the card: the title, a rule,
 * then (Ready) the cash-drawer picker, and the full-width start button on its
 * own rule. While loading or submitting the card shows a spinner in place of
 * the form.
 */
@Composable
internal fun BusinessDayScreen(
    viewModel: BusinessDayViewModel,
    callbacks: BusinessDayContract.ScreenCallbacks,
) {
    // Lifecycle-aware collection, so the state flow is only collected while the lifecycle is at
    // least STARTED and pauses when the screen goes to the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so the collector keeps running across recompositions and restarts
    // only when a different view model instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) { BusinessDayContract.SideEffect.Started -> callbacks.onStarted() }
        }
    }

    // Passing setEvent by reference routes every event raised by the stateless overload straight
    // to the view model.
    BusinessDayScreen(state = uiState, onEvent = viewModel::setEvent)
}

@Composable
private fun BusinessDayScreen(state: BusinessDayContract.UiState, onEvent: (BusinessDayContract.UiEvent) -> Unit, modifier: Modifier = Modifier) {
    val spacing = AppTheme.spacing
    // The drawer whose amount keypad is showing (null = closed).
    var pickedDrawer by remember { mutableStateOf<CashDrawerOption?>(null) }
    // Remembered so the same snackbar host, and any snackbar it is showing, survives
    // recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Shows state.error as a snackbar, with its text taken from errorMessage; dismissing it
    // reports DismissError back to the view model.
    com.pelvero.core.ui.state.SnackbarErrorHandler(
        snackbarHostState,
        error = state.error,
        message = { errorMessage(it) },
        onDismiss = { onEvent(BusinessDayContract.UiEvent.DismissError) },
    )

    // The scaffold's inner padding is applied before the screen's own horizontal and vertical
    // padding, so the content clears the scaffold's bars and is then inset further.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = spacing.xxl, vertical = spacing.xxxl),
        ) {
            // The column scrolls vertically, so the logo and card can scroll on short windows
            // instead of being clipped; when they fit, Arrangement.Center centres them vertically.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                BrandHeader()
                Spacer(Modifier.height(BRAND_TO_CARD_GAP))
                // Picking a drawer first reports DrawerSelected with its id and then stores the
                // drawer locally, which opens the amount keypad dialog below.
                StartCard(
                    state = state,
                    onDrawerPick = { drawer ->
                        onEvent(BusinessDayContract.UiEvent.DrawerSelected(drawer.id))
                        pickedDrawer = drawer
                    },
                    onStart = { onEvent(BusinessDayContract.UiEvent.Start) },
                    modifier = Modifier
                        .widthIn(min = CARD_MIN_WIDTH, max = CARD_MAX_WIDTH)
                        .fillMaxWidth(CARD_WIDTH_FRACTION)
                        .wrapContentHeight(),
                )
                // Bottom spacer balancing the brand header above the card.
                Spacer(Modifier.height(CARD_BOTTOM_BALANCE))
            }
        }
    }

    // Tapping a row selects that drawer and opens the amount keypad; confirming
    // records the entered amount for that drawer.
    pickedDrawer?.let { drawer ->
        AmountKeypadDialog(
            title = drawer.name,
            subtitle = stringResource(R.string.business_day_amount_dialog_subtitle),
            onDismiss = {
                pickedDrawer = null
                onEvent(BusinessDayContract.UiEvent.AmountCancelled)
            },
            onConfirm = { minor ->
                pickedDrawer = null
                onEvent(BusinessDayContract.UiEvent.AmountEntered(drawer.id, minor))
            },
        )
    }
}

/** The brand logo. */
@Composable
private fun BrandHeader() {
    // A null contentDescription marks the logo as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(com.pelvero.core.designsystem.R.drawable.pelvero_logo),
        contentDescription = null,
        modifier = Modifier.width(BRAND_WIDTH),
    )
}

/** The card: title, rule, form or spinner, and the start button. */
@Composable
private fun StartCard(
    state: BusinessDayContract.UiState,
    onDrawerPick: (CashDrawerOption) -> Unit,
    onStart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = AppTheme.spacing
    // Elevation is zero, so the card is set apart only by its surface container colour and rounded
    // corners.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(CARD_CORNER),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Stacks the title, a divider, the form or spinner, a second divider and the start button
        // from top to bottom across the full card width.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Header()
            HorizontalDivider(color = AppTheme.colorScheme.outline)

            // Form area, or a spinner while loading or submitting.
            when (state.stage) {
                // Loading and Submitting share the same placeholder, so the form is hidden
                // whenever data is still loading or a start request is in flight.
                BusinessDayContract.Stage.Submitting,
                BusinessDayContract.Stage.Loading,
                -> {
                    // Fixed-height placeholder in place of the form.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(SUBMITTING_PLACEHOLDER_HEIGHT),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(PROGRESS_SIZE),
                            color = AppTheme.colorScheme.primary,
                            strokeWidth = PROGRESS_STROKE,
                        )
                    }
                }
                // Ready is the only stage that shows the drawer form.
                BusinessDayContract.Stage.Ready -> {
                    Column(
                        modifier = Modifier.padding(horizontal = spacing.xxl, vertical = spacing.xxl),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Resolves the selected id to its drawer option; the result is null when
                        // no id is selected or when no drawer in the list has that id.
                        val selected =
                            state.drawers.firstOrNull { it.id == state.selectedDrawerId }
                        // loading is fixed at false because this branch only runs in Ready;
                        // amountMinor is the opening amount in minor units and stays null until
                        // one is entered.
                        CashDrawerPickerField(
                            loading = false,
                            drawers = state.drawers,
                            selected = selected,
                            amountMinor = state.openingAmountMinor,
                            onDrawerPick = onDrawerPick,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // The empty-list hint under the picker uses the same string that
                        // errorMessage shows for the NoDrawers error.
                        if (state.drawers.isEmpty() && state.stage == BusinessDayContract.Stage.Ready) {
                            Spacer(Modifier.height(spacing.md))
                            Text(
                                text = stringResource(R.string.business_day_no_drawers),
                                style = AppTheme.typography.bodyMedium.copy(
                                    fontSize = INFO_FONT_SIZE,
                                    lineHeight = INFO_LINE_HEIGHT,
                                ),
                                color = AppTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }

            // Start button on its own rule, full card width.
            HorizontalDivider(color = AppTheme.colorScheme.outline)
            // All four conditions must hold for the button to be enabled. For example, in Ready
            // with drawers listed and one selected, cancelling the keypad leaves
            // openingAmountMinor null, so the button stays disabled.
            PosFilledButton(
                onClick = onStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.xxl, vertical = spacing.xl),
                enabled = (state.selectedDrawerId != null) &&
                    (state.openingAmountMinor != null) &&
                    (state.stage == BusinessDayContract.Stage.Ready) &&
                    state.drawers.isNotEmpty(),
            ) {
                Text(stringResource(R.string.business_day_start_cta))
            }
        }
    }
}

/** Title block of the card. */
@Composable
private fun Header() {
    val spacing = AppTheme.spacing
    // The full-width box with centred content places the title in the horizontal middle of the
    // card, while the form below stays start-aligned.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.xxl, vertical = spacing.xxl),
        contentAlignment = Alignment.Center,
    ) {
        // Copies titleLarge and overrides only size, weight and line height, so the theme's font
        // family and other style settings still apply.
        Text(
            text = stringResource(R.string.business_day_title),
            style = AppTheme.typography.titleLarge.copy(
                fontSize = TITLE_FONT_SIZE,
                fontWeight = FontWeight.Normal,
                lineHeight = TITLE_LINE_HEIGHT,
            ),
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Because this when has no else branch, adding a StartError case stops compilation until it is
 * mapped here. Unknown shows its own title when present and falls back to a generic message when
 * the title is null.
 */
@Composable
private fun errorMessage(e: BusinessDayContract.StartError): String = when (e) {
    BusinessDayContract.StartError.Network -> stringResource(R.string.business_day_error_network)
    // Reuses the empty-list hint text, so the snackbar and the inline hint read the same.
    BusinessDayContract.StartError.NoDrawers -> stringResource(R.string.business_day_no_drawers)
    BusinessDayContract.StartError.DrawerInvalid -> stringResource(R.string.business_day_error_drawer_invalid)
    BusinessDayContract.StartError.AlreadyOpen -> stringResource(R.string.business_day_error_already_open)
    is BusinessDayContract.StartError.Unknown -> e.title ?: stringResource(R.string.business_day_error_unknown)
}

// Card takes this share of the available width, within the min/max bounds below.
private const val CARD_WIDTH_FRACTION = 0.50f
/**
 * Vertical gap between the logo and the top of the card.
 */
private val BRAND_TO_CARD_GAP = 90.dp
private val BRAND_WIDTH = 150.dp
private val CARD_BOTTOM_BALANCE = 48.dp
// Card width bounds.
private val CARD_MIN_WIDTH = 360.dp
private val CARD_MAX_WIDTH = 480.dp
/**
 * Corner radius of the start card.
 */
private val CARD_CORNER = 20.dp

/**
 * Height of the spinner box that replaces the form while loading or submitting, so the card keeps
 * some body instead of shrinking to the header and button.
 */
private val SUBMITTING_PLACEHOLDER_HEIGHT = 180.dp
private val PROGRESS_SIZE = 40.dp
/**
 * Stroke width of the spinner ring, which is PROGRESS_SIZE across.
 */
private val PROGRESS_STROKE = 3.dp

private val TITLE_FONT_SIZE = 26.sp
/**
 * The line height equals the font size, so the 26sp title gets no extra leading between lines.
 */
private val TITLE_LINE_HEIGHT = 26.sp
private val INFO_FONT_SIZE = 15.sp
/**
 * Setting 15sp text on 18sp lines gives the no-drawers hint 3sp of leading per line.
 */
private val INFO_LINE_HEIGHT = 18.sp
