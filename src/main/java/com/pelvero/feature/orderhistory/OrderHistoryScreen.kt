/*
 * Renders the order history screen. It reads state from the view model and draws a loading view, a
 * full-screen error or the ready content. The ready content is a row of filter tabs and a sort
 * toggle above a grid of closed-order cards, with a bill detail modal laid over it. State flows
 * down from the view model. Every user action goes back up as a UiEvent through one onEvent
 * callback, which the public overload binds to viewModel::setEvent. Errors reach the user in one
 * of two ways: as a snackbar while the stage is Ready, or as the full-screen error in the Error
 * stage.
 */
package com.pelvero.feature.orderhistory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowDown
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowUp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistorySort
import com.pelvero.core.ui.state.EmptyState
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.orderhistory.OrderHistoryContract.LoadError
import com.pelvero.feature.orderhistory.OrderHistoryContract.Stage
import com.pelvero.feature.orderhistory.OrderHistoryContract.UiEvent
import com.pelvero.feature.orderhistory.OrderHistoryContract.UiState
import com.pelvero.feature.orderhistory.components.BillDetailModal
import com.pelvero.core.designsystem.component.order.PosOrderHistoryCard

/** Order History entry point wired to a [OrderHistoryViewModel]. */
@Composable
fun OrderHistoryScreen(viewModel: OrderHistoryViewModel) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only reads state while it is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The stateless overload below gets only the current state and the event sink, so all further
    // rendering depends on UiState alone.
    OrderHistoryScreen(state = state, onEvent = viewModel::setEvent)
}

/**
 * Wires the error snackbar and the scaffold, then hands the inner padding to the content and draws
 * the detail modal when state.detail is non-null.
 */
@Composable
private fun OrderHistoryScreen(
    state: UiState,
    onEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one host across recompositions, so a snackbar being shown is not lost when
    // state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // The snackbar only reports errors while orders are shown; the Error stage renders its own
    // full-screen error instead.
    val bannerError = if (state.stage == Stage.Ready) state.error else null
    // Passing null here while the stage is not Ready keeps the banner quiet in the Loading and
    // Error stages. Dismissing it sends UiEvent.DismissError back through onEvent.
    SnackbarErrorHandler(
        error = bannerError,
        snackbarHostState = snackbarHostState,
        message = { errorText(it) },
        onDismiss = { onEvent(UiEvent.DismissError) },
    )

    // Only the horizontal and bottom insets are kept, so the top inset is not part of the padding
    // passed on as values.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(
            WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
        ),
    ) { values ->
        OrderHistoryContent(state, onEvent, values)
        // The detail modal floats over the grid.
        state.detail?.let { detail -> BillDetailModal(detail, onEvent) }
    }
}

@Composable
private fun OrderHistoryContent(
    state: UiState,
    onEvent: (UiEvent) -> Unit,
    values: PaddingValues,
) {
    // Applying values here keeps every stage inside the scaffold's inset padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        contentAlignment = Alignment.TopStart,
    ) {
        // In the Error stage, state.error may be null, and LoadError.Unknown() then supplies the
        // message. Retry is sent as the same Refresh event used elsewhere.
        when (state.stage) {
            Stage.Loading -> LoadingView()
            // No orders yet and the load failed: show a full-screen error with a retry.
            Stage.Error ->
                ErrorView(errorText(state.error ?: LoadError.Unknown()), onRetry = { onEvent(UiEvent.Refresh) })
            Stage.Ready -> ReadyContent(state, onEvent)
        }
    }
}

@Composable
private fun ReadyContent(
    state: UiState,
    onEvent: (UiEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FilterAndSortRow(state, onEvent)
        // weight(1f) gives this box all the height left below the filter row, so the loader, empty
        // state or grid fills the rest of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Order matters here: refreshing is checked first. A refresh with 12 orders already
            // loaded shows the loader, not the grid. An empty list shows the empty state only when
            // no refresh is running.
            when {
                state.refreshing -> LoadingView()
                state.orders.isEmpty() -> EmptyState(title = stringResource(R.string.order_history_empty_title))
                else -> OrderGrid(state.orders, onEvent)
            }
        }
    }
}

@Composable
private fun FilterAndSortRow(
    state: UiState,
    onEvent: (UiEvent) -> Unit,
) {
    // SpaceBetween pushes the filter tabs to the start and the sort control to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The component renders an already-localized label, so map each tab once here and pass a
        // lambda that only looks the label up.
        val filterLabels = OrderHistoryFilter.entries.associateWith { filterLabel(it) }
        // filterLabels has a key for every entry in OrderHistoryFilter.entries, the same list
        // passed as items, so getValue finds a label for each tab.
        PosFilterTabs(
            items = OrderHistoryFilter.entries,
            selected = state.filter,
            label = { filter -> filterLabels.getValue(filter) },
            onSelect = { onEvent(UiEvent.FilterSelected(it)) },
        )
        // newestFirst is true only for CreatedDesc; any other sort value shows the up arrow. The
        // control only reports a toggle, and the next sort is left to whoever handles ToggleSort.
        SortControl(
            newestFirst = state.sort == OrderHistorySort.CreatedDesc,
            onToggle = { onEvent(UiEvent.ToggleSort) },
        )
    }
}

@Composable
private fun SortControl(
    newestFirst: Boolean,
    onToggle: () -> Unit,
) {
    // Both texts share one style, bodyLarge with its size replaced by SORT_FONT_SIZE; only their
    // colors differ.
    val labelStyle = AppTheme.typography.bodyLarge.copy(fontSize = SORT_FONT_SIZE)
    // Clip comes before background and clickable, so the fill and the touch feedback follow the
    // large shape. Padding comes last, so it sits inside the border and the click area.
    Row(
        modifier = Modifier
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(SORT_BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .clickable(onClick = onToggle)
            .padding(horizontal = AppTheme.spacing.xxl, vertical = AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The muted prefix uses onSurface at SORT_MUTED_ALPHA (0.4), while the field name after it
        // uses full onSurface.
        Text(
            text = stringResource(R.string.order_history_sort_by),
            color = AppTheme.colorScheme.onSurface.copy(alpha = SORT_MUTED_ALPHA),
            style = labelStyle,
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        Text(
            text = stringResource(R.string.order_history_sort_time_created),
            color = AppTheme.colorScheme.onSurface,
            style = labelStyle,
        )
        Spacer(Modifier.width(AppTheme.spacing.xxl))
        // The arrow has a null content description, so accessibility services skip it and only the
        // two texts are announced.
        Icon(
            imageVector = if (newestFirst) PelveRoIcons.ArrowDown else PelveRoIcons.ArrowUp,
            contentDescription = null,
            modifier = Modifier.size(SORT_ICON_SIZE),
            tint = AppTheme.colorScheme.primary,
        )
    }
}

@Composable
private fun OrderGrid(
    orders: List<ClosedOrder>,
    onEvent: (UiEvent) -> Unit,
) {
    // The grid always has GRID_COLUMNS (4) columns whatever the width, so each card's width is the
    // available width minus padding and three lg gaps, divided by four.
    LazyVerticalGrid(
        columns = GridCells.Fixed(GRID_COLUMNS),
        contentPadding = PaddingValues(
            start = AppTheme.spacing.xxl,
            top = AppTheme.spacing.xxl,
            end = AppTheme.spacing.xxl,
            bottom = AppTheme.spacing.xxl,
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        // Each card gets its labels already formatted from the order, and a click sends only
        // order.id, not the order itself.
        items(orders) { order ->
            // Every label is resolved into a plain String here before it reaches the component.
            PosOrderHistoryCard(
                orderNumber = orderNumberText(order),
                statusText = statusText(order.status),
                statusTone = order.status.toTone(),
                paymentLabel = paymentLabel(order.payment),
                typeLabel = typeLabel(order),
                dateTimeLabel = dateTimeLabel(order.openedAtUtc),
                totalLabel = amountLabel(order.total, order.currency),
                onClick = { onEvent(UiEvent.OrderClicked(order.id)) },
            )
        }
    }
}

/**
 * Layout and sort-control sizes shared by the composables above.
 */
private const val GRID_COLUMNS = 4
private const val SORT_MUTED_ALPHA = 0.4f
private val SORT_ICON_SIZE: Dp = 16.dp
private val SORT_BORDER_WIDTH: Dp = 1.dp
private val SORT_FONT_SIZE: TextUnit = 17.sp
