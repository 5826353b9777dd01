/*
 * Renders the order dashboard from the view model's state and sends each user action back as a
 * UiEvent. The public DashboardScreen collects state with lifecycle awareness and feeds one-shot
 * effects to a collector that can flip a locally held dialog flag. It also refreshes on every
 * resume and runs the auto-refresh loop while resumed, then hands plain values and lambdas to a
 * private overload. That overload owns the snackbar host and one shared clock, and
 * DashboardContent switches on the stage: a loading view, an error view with retry, or a filter
 * and sort row over a three-column order grid. The new-order dialog and the pending-order dialog
 * are drawn over the content when their conditions hold.
 */
package com.pelvero.feature.dashboard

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelvero.core.common.time.AppClock
import com.pelvero.core.common.time.SystemAppClock
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowDown
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowUp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.dashboard.DashboardOrder
import com.pelvero.core.ui.state.EmptyState
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.dashboard.components.NewOrderDialog
import com.pelvero.feature.dashboard.components.WoltPendingDialog
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Stateful entry point; every composable below it receives only state values and an event lambda,
 * never the view model.
 */
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    callbacks: DashboardContract.ScreenCallbacks,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background appear on the next return to the foreground.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Held in the composable, not in UiState: set by the NavigateToNewOrder effect and cleared on
    // start or dismiss. Plain remember does not keep it across a configuration change.
    val showNewOrderDialogState = remember { mutableStateOf(false) }
    // The MutableState object itself goes to the effect collector so it can write the flag, while
    // this delegate lets the local lambdas read and clear it.
    var showNewOrderDialog by showNewOrderDialogState

    // Keyed on the view model, so collection restarts only when a different view model instance is
    // passed in, not on each recomposition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect(SideEffectCollector(callbacks, showNewOrderDialogState))
    }

    // Fires on every ON_RESUME, including the first one after the screen appears, so coming back
    // from another screen reloads the orders.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.setEvent(DashboardContract.UiEvent.Refresh)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle cancels the block when the lifecycle drops below RESUMED and starts it
    // again on the next resume, so the refresh loop never runs while paused. A resume therefore
    // triggers both the immediate Refresh above and a fresh loop.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Periodic refresh while the screen is resumed and the realtime link is down
            DashboardAutoRefresh(viewModel).run()
        }
    }

    // onStartOrder clears the dialog flag before calling the callback, so the dialog is already
    // gone if navigation returns to this screen.
    DashboardScreen(
        state = state,
        onEvent = viewModel::setEvent,
        showNewOrderDialog = showNewOrderDialog,
        onStartOrder = { type, number, partySize ->
            showNewOrderDialog = false
            callbacks.onStartOrder(type, number, partySize)
        },
        onDismissNewOrderDialog = { showNewOrderDialog = false },
    )
}

@Composable
private fun DashboardScreen(
    state: DashboardContract.UiState,
    onEvent: (DashboardContract.UiEvent) -> Unit,
    showNewOrderDialog: Boolean,
    onStartOrder: (orderType: String, tableNumber: Int?, partySize: Int?) -> Unit,
    onDismissNewOrderDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so pending snackbars survive recomposition; the error handler and the delivery
    // message share this host.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Resolved here during composition, because stringResource cannot be called inside the
    // coroutine that onDelivery launches.
    val comingSoonMessage = stringResource(R.string.new_order_delivery_unavailable)
    // One clock instance, kept across recompositions, is passed to the pending-order dialog and to
    // every grid item.
    val clock = remember { SystemAppClock() }

    // Errors appear as a snackbar only in the Ready stage; in the Error stage the same loadError
    // is shown by ErrorView instead, so it is never reported twice.
    SnackbarErrorHandler(
        error = if (state.stage == DashboardContract.Stage.Ready) state.loadError else null,
        snackbarHostState = snackbarHostState,
        message = { errorText(it) },
        onDismiss = { onEvent(DashboardContract.UiEvent.DismissError) },
    )

    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        contentWindowInsets =
            ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
    ) { padding ->
        DashboardContent(
            state = state,
            onEvent = onEvent,
            clock = clock,
            padding = padding,
        )

        if (showNewOrderDialog) {
            NewOrderDialog(
                onDineIn = { tableNumber, partySize ->
                    onStartOrder(ORDER_TYPE_DINE_IN, tableNumber, partySize)
                },
                onTakeaway = { onStartOrder(ORDER_TYPE_TAKEAWAY, null, null) },
                onDelivery = { scope.launch { DeliveryUnavailableSnackbar(snackbarHostState, comingSoonMessage).show() } },
                onDismiss = onDismissNewOrderDialog,
            )
        }

        // Shown whenever the state carries a pending order, whatever the stage, on top of the
        // content and the new-order dialog.
        state.pendingOrder?.let { pending ->
            WoltPendingDialog(
                ui = pending,
                clock = clock,
                eventPublisher = onEvent,
            )
        }
    }
}

@Composable
private fun DashboardContent(
    state: DashboardContract.UiState,
    onEvent: (DashboardContract.UiEvent) -> Unit,
    clock: AppClock,
    padding: PaddingValues,
) {
    // A Box, so the New Order button can overlay the bottom-end corner of whichever stage view is
    // shown.
    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
        when (state.stage) {
            DashboardContract.Stage.Loading -> {
                LoadingView()
            }
            DashboardContract.Stage.Error -> {
                // An Error stage without a loadError still shows a message, through the Unknown
                // fallback.
                val errorMessage = errorText(state.loadError ?: DashboardContract.LoadError.Unknown())
                ErrorView(message = errorMessage, onRetry = { onEvent(DashboardContract.UiEvent.Refresh) })
            }
            DashboardContract.Stage.Ready -> {
                ReadyContent(state = state, onEvent = onEvent, clock = clock)
            }
        }

        // The button does not open the dialog itself: it sends NewOrderClicked, and the dialog
        // flag is set only through the effect path.
        if (state.stage == DashboardContract.Stage.Ready) {
            PosFilledButton(
                onClick = { onEvent(DashboardContract.UiEvent.NewOrderClicked) },
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = AppTheme.spacing.xxl,
                            bottom = AppTheme.spacing.md,
                        ),
                contentPadding =
                    androidx.compose.foundation.layout.PaddingValues(
                        horizontal = NEW_ORDER_H_PADDING,
                        vertical = AppTheme.spacing.lg,
                    ),
                textStyle = AppTheme.typography.titleMedium,
            ) { Text(stringResource(R.string.dashboard_new_order)) }
        }
    }
}

@Composable
private fun ReadyContent(
    state: DashboardContract.UiState,
    onEvent: (DashboardContract.UiEvent) -> Unit,
    clock: AppClock,
) {
    // The emptiness check and the grid use the same list, so a filter that matches nothing shows
    // the empty state and keeps the filter row available.
    val visible = state.visibleOrders

    if (visible.isEmpty()) {
        // The row is drawn after EmptyState in the Box, so it sits on top and stays tappable,
        // letting the user switch filters out of an empty view.
        Box(modifier = Modifier.fillMaxSize()) {
            EmptyState(title = stringResource(R.string.dashboard_empty_title))
            FilterAndSortRow(state = state, onEvent = onEvent)
        }
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            FilterAndSortRow(state = state, onEvent = onEvent)
            OrderGrid(
                orders = visible,
                attentionOrderIds = state.attentionOrderIds,
                onEvent = onEvent,
                clock = clock,
            )
        }
    }
}

@Composable
private fun FilterAndSortRow(
    state: DashboardContract.UiState,
    onEvent: (DashboardContract.UiEvent) -> Unit,
) {
    // Wolt tab is hidden.
    val tabFilters = DashboardContract.Filter.entries.filterNot { it == DashboardContract.Filter.Wolt }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Labels are resolved once here during composition, and the lambda only looks them up;
        // getValue throws NoSuchElementException for any filter outside tabFilters.
        val labelByFilter = tabFilters.associateWith { filterLabel(it) }
        PosFilterTabs(
            items = tabFilters,
            selected = state.filter,
            label = { labelByFilter.getValue(it) },
            onSelect = { onEvent(DashboardContract.UiEvent.FilterSelected(it)) },
        )
        // The row only sends ToggleSort; the new direction comes back through
        // state.sortDescending.
        SortControl(sortDescending = state.sortDescending, onToggle = { onEvent(DashboardContract.UiEvent.ToggleSort) })
    }
}

@Composable
private fun SortControl(
    sortDescending: Boolean,
    onToggle: () -> Unit,
) {
    // Only the font size is overridden; all other attributes come from bodyLarge.
    val textStyle = AppTheme.typography.bodyLarge.copy(fontSize = SORT_FONT_SIZE)
    Row(
        modifier =
            Modifier
                .clip(AppTheme.shapes.large)
                .background(AppTheme.colorScheme.surface)
                .border(SORT_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
                .clickable(onClick = onToggle)
                .padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.dashboard_sort_by),
            color = AppTheme.colorScheme.onSurface.copy(alpha = SORT_MUTED_ALPHA),
            style = textStyle,
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        Text(
            text = stringResource(R.string.dashboard_sort_time_created),
            color = AppTheme.colorScheme.onSurface,
            style = textStyle,
        )
        Spacer(Modifier.width(AppTheme.spacing.xxl))
        // Descending shows the down arrow; the icon has no content description, so accessibility
        // services skip it.
        val direction = if (sortDescending) PelveRoIcons.ArrowDown else PelveRoIcons.ArrowUp
        Icon(
            imageVector = direction,
            contentDescription = null,
            modifier = Modifier.size(SORT_ICON_SIZE),
            tint = AppTheme.colorScheme.primary,
        )
    }
}

@Composable
private fun OrderGrid(
    orders: List<DashboardOrder>,
    attentionOrderIds: Set<UUID>,
    onEvent: (DashboardContract.UiEvent) -> Unit,
    clock: AppClock,
) {
    // Fixed three columns; the top padding is zero because the filter row above already adds
    // vertical space.
    LazyVerticalGrid(
        columns = GridCells.Fixed(GRID_COLUMNS),
        contentPadding =
            PaddingValues(
                start = AppTheme.spacing.xxl,
                top = 0.dp,
                end = AppTheme.spacing.xxl,
                bottom = AppTheme.spacing.xxl,
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // No key is given, so items are tracked by index: after a sort toggle, each slot shows a
        // different order instead of the item moving with its order.
        items(orders) { order ->
            OrderGridItem(
                order = order,
                clock = clock,
                eventPublisher = onEvent,
                attentionOrderIds = attentionOrderIds,
            )
        }
    }
}

private const val FALLBACK_POLL_INTERVAL_MS = 60_000L
private const val GRID_COLUMNS = 3
private const val SORT_MUTED_ALPHA = 0.4f
/**
 * These strings are passed to callbacks.onStartOrder; dine-in sends the table number and party
 * size from the dialog, and takeaway sends null for both.
 */
private const val ORDER_TYPE_DINE_IN = "DineIn"
private const val ORDER_TYPE_TAKEAWAY = "Takeaway"
private val SORT_ICON_SIZE = 16.dp
private val SORT_BORDER_WIDTH = 1.dp
private val SORT_FONT_SIZE = 17.sp
private val NEW_ORDER_H_PADDING = 48.dp
