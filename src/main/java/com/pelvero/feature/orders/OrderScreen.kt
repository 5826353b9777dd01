/*
 * Order-taking screen. A stateful entry collects the view model's state and one-off effects and
 * forwards resume events. It then passes a plain state snapshot and an event callback to a
 * stateless layout. The layout picks one body per stage: loading, error, type picker, or the
 * three-pane category, menu and ticket view. It also places every dialog whose state field is set
 * over that body. Every user action goes back as an OrderContract.UiEvent through eventPublisher.
 * The ticket shows pending quantity and guest edits before the server confirms them.
 */
package com.pelvero.feature.orders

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.order.QuantityStepper
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Search
import com.pelvero.core.designsystem.icons.onlyposiconpack.Trash
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemState
import com.pelvero.core.ui.component.PinPromptDialog
import com.pelvero.core.ui.component.PinPromptSpec
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.orders.components.CancelFiredItemDialog
import com.pelvero.feature.orders.components.GuestsEditDialog
import com.pelvero.feature.orders.components.ModifierSheet
import com.pelvero.feature.orders.components.UnfiredItemsDialog

/**
 * Stateful entry. It wires the view model's state, effects and lifecycle to the private overload,
 * which sees only plain values.
 */
@Composable
fun OrderScreen(
    viewModel: OrderViewModel,
    callbacks: OrderContract.ScreenCallbacks,
) {
    // Collection runs only while the lifecycle is at least STARTED, so a screen back in the
    // foreground reads the latest state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so the collector restarts only when a different view model is
    // passed.
    LaunchedEffect(viewModel) { viewModel.effects.collect(SideEffectCollector(callbacks)) }

    // The view model skips the first resume, which arrives with the initial composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Sent on each later resume so the view model can reload an order that another screen may
        // have changed.
        viewModel.setEvent(OrderContract.UiEvent.ScreenResumed)
    }

    // The method reference is the only path from the stateless layout back into the view model.
    OrderScreen(state = state, eventPublisher = viewModel::setEvent)
}

/**
 * Stateless layout. Its output depends only on state, and each interaction becomes an event passed
 * to eventPublisher.
 */
@Composable
private fun OrderScreen(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the error handler and the SnackbarHost share one host state across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // In the Error stage the ErrorView already shows the error, so it is never shown twice.
    // Acknowledging clears it in the view model.
    SnackbarErrorHandler(
        snackbarHostState = snackbarHostState,
        error = if (state.stage == OrderContract.Stage.Error) null else state.loadError,
        message = { errorText(it) },
        onDismiss = { eventPublisher(OrderContract.UiEvent.DismissError) },
    )

    // Only the horizontal and bottom insets reach the content padding; the top inset is not
    // applied to the body.
    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        contentWindowInsets =
            ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Exactly one body is shown per stage; the when covers every stage.
            when (state.stage) {
                OrderContract.Stage.Loading -> LoadingView()
                // loadError can be null even in the Error stage, so Unknown() gives ErrorView a
                // message in every case. Retry sends Refresh.
                OrderContract.Stage.Error ->
                    ErrorView(
                        message = errorText(state.loadError ?: OrderContract.LoadError.Unknown()),
                        onRetry = { eventPublisher(OrderContract.UiEvent.Refresh) },
                    )
                // The type picker appears when the route gives no order type.
                OrderContract.Stage.SelectingType -> TypeSelection(state = state, eventPublisher = eventPublisher)
                // The three-pane layout shows once the order data is ready.
                OrderContract.Stage.Ready -> ReadyContent(state = state, eventPublisher = eventPublisher)
            }
        }

        // Dialogs are composed after the stage body inside the same scaffold content, so they can
        // appear over any stage, Loading and Error included.
        OrderDialogs(state = state, eventPublisher = eventPublisher)
    }
}

/** The type picker shown when the route carries no order type. */
@Composable
private fun TypeSelection(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
) {
    // Fixed-width column centered on the screen, so the rows and fields keep one width on any
    // display.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.width(TYPE_PANE_WIDTH).padding(AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // One row per TypeChoice in declaration order. A null typeChoice leaves every row
            // unselected.
            OrderContract.TypeChoice.entries.forEach { choice ->
                TypeChoiceRow(
                    label = typeChoiceLabel(choice),
                    selected = state.typeChoice == choice,
                    onClick = { eventPublisher(OrderContract.UiEvent.SelectTypeChoice(choice)) },
                )
            }
            // Table and guests apply to dine-in only; the view model requires a table number there.
            if (state.typeChoice == OrderContract.TypeChoice.Restaurant) {
                // The field passes raw text to SetTable. The Number keyboard only picks the soft
                // keyboard, so the text may hold anything, and parsing is not done here.
                NumberField(
                    value = state.tableInput,
                    label = stringResource(R.string.order_table_number),
                    onValueChange = { eventPublisher(OrderContract.UiEvent.SetTable(it)) },
                )
                // Guests input works the same way: the raw string goes to SetGuests unchanged.
                NumberField(
                    value = state.guestsInput,
                    label = stringResource(R.string.order_guests),
                    onValueChange = { eventPublisher(OrderContract.UiEvent.SetGuests(it)) },
                )
            }
            // Enabled only once a type is picked and no load is running, so ConfirmType cannot be
            // sent twice while a request is in flight.
            PosFilledButton(
                onClick = { eventPublisher(OrderContract.UiEvent.ConfirmType) },
                modifier = Modifier.fillMaxWidth(),
                enabled = state.typeChoice != null && !state.loading,
                textStyle = AppTheme.typography.titleMedium,
                content = ComposableSingletonsOrderScreenKt.startOrderButtonContent,
            )
        }
    }
}

/**
 * One selectable order-type row. The selected row draws its border and label in the primary color.
 */
@Composable
private fun TypeChoiceRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = AppTheme.shapes.large
    val borderColor = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.outline
    // Clipping comes before the border and the click handler, so the ripple stays inside the
    // rounded shape. Padding comes after clickable, so the whole 64dp row, padding included,
    // responds to taps.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(TYPE_ROW_HEIGHT)
                .clip(shape)
                .border(BORDER_WIDTH, borderColor, shape)
                .clickable(onClick = onClick)
                .padding(horizontal = AppTheme.spacing.xl),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = label,
            style = AppTheme.typography.bodyLarge,
            color = if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Controlled single-line field. The displayed value changes only when the caller feeds the new
 * text back through value.
 */
@Composable
private fun NumberField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/** Category pane, menu pane and ticket pane side by side. */
@Composable
private fun ReadyContent(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
) {
    // The category pane is 220dp, the menu pane takes whatever width is left, and the ticket pane
    // is 420dp.
    Row(modifier = Modifier.fillMaxSize()) {
        CategoryPane(
            state = state,
            eventPublisher = eventPublisher,
            modifier = Modifier.width(CATEGORY_PANE_WIDTH).fillMaxHeight(),
        )
        SectionPane(
            state = state,
            eventPublisher = eventPublisher,
            modifier = Modifier.weight(1f).fillMaxHeight(),
        )
        // With no order loaded, neither the divider nor the ticket is drawn, and the menu pane
        // takes the freed width.
        state.order?.let { order ->
            VerticalDivider(color = AppTheme.colorScheme.outline)
            TicketPane(
                order = order,
                state = state,
                eventPublisher = eventPublisher,
                modifier = Modifier.width(TICKET_PANE_WIDTH).fillMaxHeight(),
            )
        }
    }
}

@Composable
private fun CategoryPane(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Empty categories are hidden, as in the sectioned menu.
    val categories = sectionCategories(state.categories, "")
    // Vertical list of category rows with extra-small spacing.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(AppTheme.spacing.lg),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        // Keys and content types are built per index from the same categories list used for count,
        // so all three must stay on one list. CategoryPaneNullContentType returns null for every
        // row.
        items(
            count = categories.size,
            key = CategoryPaneKey(CategoryIdAccessor, categories),
            contentType = CategoryPaneContentType(CategoryPaneNullContentType, categories),
        ) { index ->
            CategoryPaneItemContent(categories, state, eventPublisher)(this, index)
        }
    }
}

/**
 * Search field above the menu grid. Without a search the selected category is shown; while
 * searching, every category with a match is shown as its own section.
 */
@Composable
private fun SectionPane(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A blank query, spaces included, shows only the category whose id equals selectedCategoryId.
    // If no category matches, the grid is empty.
    val sections: List<MenuCategory> =
        if (state.searchQuery.isBlank()) {
            state.sectionedCategories.filter { it.id == state.selectedCategoryId }
        } else {
            // While searching, every sectioned category is shown in order, each under its own
            // header.
            state.sectionedCategories
        }
    Column(modifier = modifier.padding(vertical = AppTheme.spacing.lg)) {
        // Each keystroke sends Search, and the field shows state.searchQuery, so the text changes
        // only after the state does.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = { eventPublisher(OrderContract.UiEvent.Search(it)) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.lg),
            placeholder = { Text(text = stringResource(R.string.order_search)) },
            leadingIcon = { Icon(imageVector = PelveRoIcons.Search, contentDescription = null) },
            singleLine = true,
        )
        Spacer(Modifier.height(AppTheme.spacing.md))
        // Fixed three-column grid. Headers span all columns, and items fill three per row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(MENU_GRID_COLUMNS),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = AppTheme.spacing.lg),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // Each section adds a header that spans maxLineSpan, then its items. A category with 7
            // items takes one header row and 3 item rows holding 3, 3 and 1.
            sections.forEach { category ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        text = category.name,
                        style = AppTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal),
                        color = AppTheme.colorScheme.onSurface,
                    )
                }
                val items = category.items
                // No key is given, so grid items are identified by position.
                items(count = items.size) { index ->
                    SectionPaneItemContent(items, state, eventPublisher)(this, index)
                }
            }
        }
    }
}

/** The order ticket: header, lines with their steppers, fire action, total and footer actions. */
@Composable
private fun TicketPane(
    order: OrderDetail,
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wolt orders are read-only here: no quantity steppers, no delete button, and Pay is disabled.
    val editable = !state.isWoltOrder
    // Pending quantities are shown at once, with a line total pro-rated from the server's.
    val lines =
        order.items.map { line ->
            state.pendingQuantities[line.id]
                ?.let { quantity -> line.copy(quantity = quantity, lineTotal = optimisticLineTotal(line, quantity)) }
                ?: line
        }
    // Built from every category in state.categories, not only the sectioned ones, so lines keep
    // their modifier names whatever the search shows.
    val menuItems = state.categories.flatMap { it.items }
    // Maps modifier id to modifier across all menu items. associateBy keeps the last modifier when
    // an id repeats.
    val modifierCatalog = menuItems.flatMap { it.modifierGroups }.flatMap { it.modifiers }.associateBy { it.id }
    // Ids of catalog items that have at least one modifier group.
    val modifiableCatalogItemIds = menuItems.filter { it.modifierGroups.isNotEmpty() }.map { it.id }.toSet()
    // Row content is built from the optimistic lines and resolved strings. The arguments are
    // positional, so their order must follow OrderItemListItemContent's parameters.
    val rowContent =
        OrderItemListItemContent(
            lines,
            modifierCatalog,
            state.fireSelection,
            modifiableCatalogItemIds,
            stringResource(R.string.order_to_fire),
            stringResource(R.string.order_edit_item),
            stringResource(R.string.order_delete_item),
            eventPublisher,
            state.canFire,
            editable,
            stringResource(R.string.order_item_gifted),
        )
    // Busy while loading or firing. It disables the fire, reopen, close and pay buttons.
    val busy = state.loading || state.firing

    // A surface side panel, as on the payment screen: the header above a full-width divider.
    Column(modifier = modifier.background(AppTheme.colorScheme.surface).padding(vertical = AppTheme.spacing.lg)) {
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            TicketHeader(order = order, state = state, eventPublisher = eventPublisher)
            // For Wolt orders a note under the header explains why the ticket cannot be edited.
            if (state.isWoltOrder) {
                Text(
                    text = stringResource(R.string.order_wolt_managed),
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = AppTheme.spacing.sm),
                )
            }
        }
        Spacer(Modifier.height(AppTheme.spacing.md))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        // weight(1f) lets the empty placeholder take the remaining height, so the total and footer
        // stay at the bottom either way.
        if (lines.isEmpty()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = AppTheme.spacing.lg), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.order_no_items),
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            // The line list takes the height left between the header and the footer.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentPadding = PaddingValues(AppTheme.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
            ) {
                // Keys and content types use the same lines list, including optimistic copies, so
                // a pending quantity change keeps the row's identity.
                items(
                    count = lines.size,
                    key = OrderItemListKey(OrderLineIdAccessor, lines),
                    contentType = OrderItemListContentType(OrderItemListNullContentType, lines),
                ) { index ->
                    val line = lines[index]
                    Column {
                        // this@items passes the lazy item scope, not the Column's, to the row
                        // content.
                        rowContent(this@items, index)
                        // Only unfired lines take a quantity change; paid and gifted ones are locked, as
                        // their row is.
                        if (editable && line.state == OrderItemState.Added && !line.isComplimentary) {
                            // The stepper shows the pending quantity. Decrement is disabled at 1,
                            // so a line cannot be stepped to 0 here.
                            QuantityStepper(
                                value = line.quantity,
                                onMinus = { eventPublisher(OrderContract.UiEvent.DecrementItem(line.id)) },
                                onPlus = { eventPublisher(OrderContract.UiEvent.IncrementItem(line.id)) },
                                modifier = Modifier.align(Alignment.End).padding(top = AppTheme.spacing.xs),
                                decrementEnabled = line.quantity > MIN_LINE_QUANTITY,
                            )
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(AppTheme.spacing.md))
        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl)) {
            // An empty selection fires every unfired line.
            if (state.canFire && state.hasUnfiredItems) {
                // Both labels send FireSelectedOrAll; only the text changes. An empty selection
                // reads as firing everything.
                PosOutlinedActionButton(
                    text =
                        stringResource(
                            if (state.fireSelection.isEmpty()) R.string.order_fire_everything else R.string.order_fire_selected,
                        ),
                    onClick = { eventPublisher(OrderContract.UiEvent.FireSelectedOrAll) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy,
                )
                Spacer(Modifier.height(AppTheme.spacing.md))
            }
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.order_total),
                    style = AppTheme.typography.titleMedium,
                    color = AppTheme.colorScheme.onSurface,
                    modifier = Modifier.weight(1f),
                )
                // Uses the pending quantities as well, so the total matches the optimistic line
                // totals above it.
                Text(
                    text = totalAmountLabel(optimisticOrderTotal(order, state.pendingQuantities), order.currency),
                    style = AppTheme.typography.titleMedium,
                    color = AppTheme.colorScheme.onSurface,
                )
            }
            Spacer(Modifier.height(AppTheme.spacing.md))
            // The footer gets the same busy flag as the fire button.
            TicketFooter(state = state, busy = busy, eventPublisher = eventPublisher)
        }
    }
}

@Composable
private fun TicketHeader(
    order: OrderDetail,
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
) {
    // A pending edit comes first, then the server's count, then 1. With both null the header shows
    // 1 guest.
    val guests = state.pendingGuests ?: order.numberOfGuests ?: MIN_GUESTS
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = orderNumberText(order),
                style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                color = AppTheme.colorScheme.onSurface,
            )
            Text(
                text = orderTypeLabel(order),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onSurfaceVariant,
            )
            // Opens the guest-count editor.
            Text(
                text = stringResource(R.string.order_summary_subtitle_guests, guests),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.primary,
                modifier = Modifier.clickable { eventPublisher(OrderContract.UiEvent.OpenGuestsEditor) },
            )
        }
        // The delete button is omitted entirely for Wolt orders, not merely disabled.
        if (!state.isWoltOrder) {
            Box(
                modifier =
                    Modifier
                        .size(ACTION_BUTTON_SIZE)
                        .clip(AppTheme.shapes.medium)
                        .border(BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.medium)
                        .clickable { eventPublisher(OrderContract.UiEvent.DeleteOrder) },
                contentAlignment = Alignment.Center,
            ) {
                // The destructive tint marks deleting the whole order.
                Icon(
                    imageVector = PelveRoIcons.Trash,
                    contentDescription = stringResource(R.string.order_delete_order),
                    tint = AppTheme.extraColorScheme.destructive,
                    modifier = Modifier.size(ACTION_ICON_SIZE),
                )
            }
        }
    }
}

/** Reopen while billing; then close when every line is settled, otherwise pay. */
@Composable
private fun TicketFooter(
    state: OrderContract.UiState,
    busy: Boolean,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
    ) {
        // When Reopen shows, it and the main button each take weight(1f), so they split the row
        // evenly after spacing.
        if (state.canReopen) {
            PosOutlinedActionButton(
                text = stringResource(R.string.order_reopen),
                onClick = { eventPublisher(OrderContract.UiEvent.Reopen) },
                modifier = Modifier.weight(1f),
                enabled = !busy,
                height = FOOTER_BUTTON_HEIGHT,
            )
        }
        // Exactly one main action shows, chosen by the view model through footerAction.
        when (state.footerAction) {
            OrderContract.FooterAction.CloseOrder ->
                PosFilledButton(
                    onClick = { eventPublisher(OrderContract.UiEvent.CloseOrder) },
                    modifier = Modifier.weight(1f),
                    enabled = !busy,
                    textStyle = AppTheme.typography.titleMedium,
                ) { Text(stringResource(R.string.order_close)) }
            // Pay stays disabled for Wolt orders even when idle. Close has no such check.
            OrderContract.FooterAction.GoToPayment ->
                PosFilledButton(
                    onClick = { eventPublisher(OrderContract.UiEvent.Pay) },
                    modifier = Modifier.weight(1f),
                    enabled = !busy && !state.isWoltOrder,
                    textStyle = AppTheme.typography.titleMedium,
                ) { Text(stringResource(R.string.order_pay)) }
        }
    }
}

@Composable
private fun OrderDialogs(
    state: OrderContract.UiState,
    eventPublisher: (OrderContract.UiEvent) -> Unit,
) {
    // Each dialog shows when its own state field is set. Nothing here makes them exclusive, so
    // several can be composed at once, in this order.
    state.modifierSheet?.let { sheet ->
        ModifierSheet(sheet = sheet, eventPublisher = eventPublisher)
    }
    state.cancelItem?.let { cancel ->
        CancelFiredItemDialog(
            itemName = cancel.name,
            onConfirm = { eventPublisher(OrderContract.UiEvent.ConfirmCancelItem) },
            onDismiss = { eventPublisher(OrderContract.UiEvent.DismissCancelItem) },
        )
    }
    // Only the presence of unfiredWarning matters; its content is not read here.
    if (state.unfiredWarning != null) {
        UnfiredItemsDialog(
            onFireAndContinue = { eventPublisher(OrderContract.UiEvent.FireUnfiredAndContinue) },
            onContinue = { eventPublisher(OrderContract.UiEvent.ContinueWithoutFiring) },
            onDismiss = { eventPublisher(OrderContract.UiEvent.DismissUnfiredWarning) },
        )
    }
    if (state.guestsEditorOpen) {
        // Uses the same fallback chain as the header (pending, then server, then 1), so the dialog
        // opens on the number already shown.
        GuestsEditDialog(
            guests = state.pendingGuests ?: state.order?.numberOfGuests ?: MIN_GUESTS,
            onStep = { eventPublisher(OrderContract.UiEvent.GuestsStep(it)) },
            onDone = { eventPublisher(OrderContract.UiEvent.DismissGuestsEditor) },
        )
    }
    // Each digit, backspace and cancel is sent as an event. The dots come from the entered PIN's
    // length out of PIN_LENGTH, and verifying shows a processing state.
    state.pinPrompt?.let { prompt ->
        PinPromptDialog(
            spec =
                PinPromptSpec(
                    title = pinActionLabel(prompt.action),
                    filledDigits = prompt.pin.length,
                    pinLength = PIN_LENGTH,
                    processing = prompt.verifying,
                    errorText = prompt.error?.let { pinErrorText(it) },
                ),
            onDigit = { eventPublisher(OrderContract.UiEvent.PinDigit(it)) },
            onBackspace = { eventPublisher(OrderContract.UiEvent.PinBackspace) },
            onDismiss = { eventPublisher(OrderContract.UiEvent.PinCancel) },
        )
    }
}

/**
 * Column count of the menu grid, which is also the span of each section header.
 */
private const val MENU_GRID_COLUMNS = 3
/**
 * Lowest quantity the stepper allows; decrement turns off at this value.
 */
private const val MIN_LINE_QUANTITY = 1
/**
 * Guest count shown when neither a pending nor a server value exists.
 */
private const val MIN_GUESTS = 1
/**
 * Number of digits the PIN dialog expects.
 */
private const val PIN_LENGTH = 4
private val CATEGORY_PANE_WIDTH = 220.dp
private val TICKET_PANE_WIDTH = 420.dp
private val TYPE_PANE_WIDTH = 440.dp
private val TYPE_ROW_HEIGHT = 64.dp
private val FOOTER_BUTTON_HEIGHT = 56.dp
private val ACTION_BUTTON_SIZE = 44.dp
private val ACTION_ICON_SIZE = 20.dp
private val BORDER_WIDTH = 1.dp
