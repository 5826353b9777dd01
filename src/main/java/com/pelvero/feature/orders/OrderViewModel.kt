/*
 * Runs the order screen: it reads the route arguments, then loads an existing order, creates a new
 * one from a preset type, or shows the type picker, and it also observes and refreshes the menu.
 * UI events go through setEvent into a shared flow whose collector calls handleEvent, which either
 * updates state directly or hands the event to one of the controllers. Every controller writes the
 * same MutableStateFlow as this class, so all changes are reducers applied atomically. Repository
 * results funnel into onMutationOutcome, which re-fetches the order or sets loadError, and
 * navigation goes out as one-shot effects on a buffered channel.
 */
package com.pelvero.feature.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.auth.EmployeeSessionStore
import com.pelvero.core.data.repository.menu.MenuRepository
import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.data.repository.payment.BillRepository
import com.pelvero.core.model.menu.MenuOutcome
import com.pelvero.core.model.order.CreateOrderOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderOutcome
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.navigation.routes.OrderRoute
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Route argument keys and order type values.
 */
private const val ORDER_ID_ARG = "orderId"
/**
 * Raw SavedStateHandle keys, read only when typed route decoding throws.
 */
private const val TYPE_ARG = "type"
private const val TABLE_NUMBER_ARG = "tableNumber"
private const val GUESTS_ARG = "guests"
/**
 * Type strings matched by orderTypeFromArg; any other value maps to null, which sends init to the
 * type picker.
 */
private const val TYPE_DINE_IN = "DineIn"
private const val TYPE_TAKEAWAY = "Takeaway"

/**
 * The single order screen's logic. A thin shell: state + event dispatch + the load / refresh plumbing
 * live here, while the cohesive domain concerns are delegated to controllers that share the VM's
 * [OrderContract.UiState]:
 *  - [menuRowsLoaded] — the menu-load gate
 *  - [pinGate]       — Pay / Void-order PIN gating
 *  - [unfiredGuard]  — the unfired-items pre-Pay warning
 *  - [itemActions]   — per-item delete / edit / mark-served
 *  - [modifierSheet] — the modifier sheet
 *  - [quantityStepper] — the per-line qty stepper
 *  - [guests]        — the guest-count stepper
 * Order mutations go through [OrderRepository]; closing goes through [BillRepository]. Side effects are
 * one-shot [OrderContract.SideEffect]s.
 */
class OrderViewModel @Inject constructor(
    private val repository: OrderRepository,
    private val menuRepository: MenuRepository,
    private val billRepository: BillRepository,
    private val authRepository: AuthRepository,
    private val sessionStore: EmployeeSessionStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Each initial value first decodes the typed OrderRoute; if that throws, it falls back to the
     * raw key, which may also be absent and give null.
     */
    private val initialOrderId: String? =
        runCatching { savedStateHandle.toRoute<OrderRoute>().orderId }
            .getOrElse { savedStateHandle.get<String>(ORDER_ID_ARG) }

    private val initialType: String? =
        runCatching { savedStateHandle.toRoute<OrderRoute>().type }
            .getOrElse { savedStateHandle.get<String>(TYPE_ARG) }

    private val initialTableNumber: Int? =
        runCatching { savedStateHandle.toRoute<OrderRoute>().tableNumber }
            .getOrElse { savedStateHandle.get<Int?>(TABLE_NUMBER_ARG) }

    private val initialGuests: Int? =
        runCatching { savedStateHandle.toRoute<OrderRoute>().guests }
            .getOrElse { savedStateHandle.get<Int?>(GUESTS_ARG) }

    // ── state ────────────────────────────────────────────────────────────────────────────────────

    private val _state: MutableStateFlow<OrderContract.UiState> =
        MutableStateFlow(OrderContract.UiState(orderId = initialOrderId))
    /**
     * Read-only view for the UI; writes go through setState or the controllers, which hold _state
     * directly.
     */
    val state: StateFlow<OrderContract.UiState> = _state.asStateFlow()

    /**
     * With no replay and no extra buffer, emit suspends until the collector started in init has
     * processed the event, so events are handled one at a time in the order they were emitted.
     */
    private val events: MutableSharedFlow<OrderContract.UiEvent> = MutableSharedFlow()
    /**
     * The buffered channel lets setEffect's send return without waiting for the UI. receiveAsFlow
     * hands each effect to a single collector, and effects sent while nothing collects wait in the
     * buffer.
     */
    private val _effects: Channel<OrderContract.SideEffect> = Channel(capacity = Channel.BUFFERED)
    val effects: Flow<OrderContract.SideEffect> = _effects.receiveAsFlow()

    /**
     * The PIN gate edits pinPrompt in the shared state and calls onPinVerified once the server
     * accepts the PIN.
     */
    private val pinGate = PinGateController(viewModelScope, _state, authRepository, PinGateVerifiedHandler(this))

    /**
     * When the unfired-items check lets payment proceed, the guard calls beginPayment. Its own
     * mutations, such as firing, report through onMutationOutcome without clearing the sheet.
     */
    private val unfiredGuard =
        UnfiredGuardController(viewModelScope, _state, repository, UnfiredGuardBeginPayment(this)) { outcome ->
            onMutationOutcome(outcome, false)
        }

    /**
     * Delete, edit, cancel and mark-served results are reported through onMutationOutcome, which
     * re-fetches the order on success.
     */
    private val itemActions =
        ItemActionController(viewModelScope, _state, repository) { outcome -> onMutationOutcome(outcome, false) }

    /**
     * The order id is read through a callback at the moment it is needed, so an order created
     * after construction is still seen. The outcome handler may clear the sheet on success.
     */
    private val modifierSheet = ModifierSheetController(
        viewModelScope,
        _state,
        repository,
        ModifierSheetOrderIdSource(this),
        ModifierSheetOutcomeHandler(this),
    )

    /**
     * fetchOrder is suspending, so the stepper can re-fetch inside its own coroutine and wait for
     * the result instead of only launching a refresh.
     */
    private val quantityStepper = QuantityStepperController(
        viewModelScope,
        _state,
        repository,
        { fetchOrder(false) },
        { outcome -> onMutationOutcome(outcome, false) },
    )

    /**
     * Wired the same way as the quantity stepper: a suspending re-fetch plus the shared outcome
     * handler.
     */
    private val guests = GuestsController(
        viewModelScope,
        _state,
        repository,
        { fetchOrder(false) },
        { outcome -> onMutationOutcome(outcome, false) },
    )

    /** Completed once the menu rows have loaded; menu failures wait on it before surfacing. */
    internal val menuRowsLoaded: CompletableDeferred<Unit> = CompletableDeferred()

    /** Set once the first [OrderContract.UiEvent.ScreenResumed] has been seen; that one is skipped. */
    private var initialResumeConsumed = false

    /**
     * Order matters here: the event and menu collectors start before any load so no menu emission
     * is missed, then exactly one entry path runs, and the menu refresh starts last on every path.
     */
    init {
        // Seed the employee name from the current session.
        setState { copy(employeeName = sessionStore.session.value?.displayName) }

        // handleEvent sees nothing until this collector is running, so it starts before the UI can
        // send anything.
        observeEvents()
        // The first emission completes menuRowsLoaded, which refreshMenu's failure branches wait
        // on.
        observeMenu()

        val orderId = initialOrderId
        // An unknown type string such as "Delivery" gives null here and falls through to the
        // picker unless an order id is present.
        val presetType = initialType?.let { orderTypeFromArg(it) }
        Napier.i(tag = "PERF_TRACE") {
            "order-screen: enter path=${if (orderId != null) "existing" else "new(type=$presetType)"}"
        }
        // An existing id wins over any preset type. Stage is Ready at once, and firstLoad=true
        // makes a failed fetch escalate to Error because no order is loaded yet.
        if (orderId != null) {
            setState { copy(stage = OrderContract.Stage.Ready) }
            refreshOrder(firstLoad = true)
        } else if (presetType != null) {
            // A recognised preset type skips the picker. The table and guest arguments may be
            // null, for example for takeaway.
            createOrder(presetType, initialTableNumber, initialGuests)
        } else {
            setState { copy(stage = OrderContract.Stage.SelectingType) }
        }

        // Runs on every entry path, including the picker, so categories are available as soon as
        // an order exists.
        refreshMenu()
    }

    // ── state mutation ───────────────────────────────────────────────────────────────────────────

    /** Applies [reduce] atomically and returns the state it replaced. */
    internal fun setState(reduce: OrderContract.UiState.() -> OrderContract.UiState): OrderContract.UiState =
        _state.getAndUpdate(reduce)

    /**
     * Launched rather than suspending, so callers in the UI can fire events without a coroutine;
     * the returned Job is optional to keep.
     */
    fun setEvent(event: OrderContract.UiEvent): Job = viewModelScope.launch { events.emit(event) }

    /**
     * Sending from a coroutine keeps callers non-suspending. Each effect is delivered once through
     * effects.
     */
    private fun setEffect(effect: OrderContract.SideEffect): Job = viewModelScope.launch { _effects.send(effect) }

    /**
     * Matching is exact and case-sensitive: "dinein" returns null.
     */
    private fun orderTypeFromArg(type: String): OrderType? = when (type) {
        TYPE_DINE_IN -> OrderType.DineIn
        TYPE_TAKEAWAY -> OrderType.Takeaway
        else -> null
    }

    // ── events ───────────────────────────────────────────────────────────────────────────────────

    private fun observeEvents(): Job = viewModelScope.launch {
        // The collector forwards every emitted event to handleEvent.
        events.collect(ObserveEventsCollector(this@OrderViewModel))
    }

    /**
     * The when is exhaustive over UiEvent, so a new event type must be handled here or the build
     * fails.
     */
    internal fun handleEvent(event: OrderContract.UiEvent) {
        when (event) {
            is OrderContract.UiEvent.SelectTypeChoice -> setState { copy(typeChoice = event.choice) }
            is OrderContract.UiEvent.SetTable -> setState { copy(tableInput = event.value) }
            is OrderContract.UiEvent.SetGuests -> setState { copy(guestsInput = event.value) }
            // Dine-in needs a parseable table number; otherwise confirmType does nothing.
            OrderContract.UiEvent.ConfirmType -> confirmType()

            is OrderContract.UiEvent.SelectCategory ->
                setState { withMenu(searchQuery = "").copy(selectedCategoryId = event.categoryId) }
            is OrderContract.UiEvent.Search -> setState { withMenu(searchQuery = event.query) }

            is OrderContract.UiEvent.ItemTapped -> ifOrderEditable { modifierSheet.onItemTapped(event.item) }
            is OrderContract.UiEvent.ModifierToggled -> modifierSheet.toggleModifier(event.groupId, event.modifierId)
            is OrderContract.UiEvent.ModifierQtyChanged ->
                modifierSheet.changeQuantity(event.groupId, event.modifierId, event.qty)
            // Only adding to the order is gated. Toggling modifiers and changing sheet quantities
            // still work, but cannot be committed when isWoltOrder is true.
            OrderContract.UiEvent.AddToOrder -> ifOrderEditable { modifierSheet.confirm() }
            is OrderContract.UiEvent.ModifierSheetQuantityChanged -> modifierSheet.setSheetQuantity(event.quantity)
            // Dismissing is never gated, so a sheet can always be closed.
            OrderContract.UiEvent.DismissModifierSheet -> modifierSheet.dismiss()

            is OrderContract.UiEvent.ToggleFireSelection -> toggleFireSelection(event.itemId)
            // Fires the selected items, or all items when nothing is selected.
            OrderContract.UiEvent.FireSelectedOrAll -> onFireSelectedOrAll()

            is OrderContract.UiEvent.DeleteItem -> ifOrderEditable { itemActions.delete(event.itemId) }
            is OrderContract.UiEvent.EditItem -> ifOrderEditable { itemActions.edit(event.itemId) }
            is OrderContract.UiEvent.IncrementItem -> ifOrderEditable { quantityStepper.change(event.itemId, +1) }
            is OrderContract.UiEvent.DecrementItem -> ifOrderEditable { quantityStepper.change(event.itemId, -1) }
            is OrderContract.UiEvent.GuestsStep -> guests.step(event.delta)
            // The guest editor's open flag lives only in state; value changes go through
            // guests.step.
            OrderContract.UiEvent.OpenGuestsEditor -> setState { copy(guestsEditorOpen = true) }
            OrderContract.UiEvent.DismissGuestsEditor -> setState { copy(guestsEditorOpen = false) }
            // Confirm and dismiss act on a cancel prompt that itemActions opened earlier.
            OrderContract.UiEvent.ConfirmCancelItem -> itemActions.confirmCancel()
            OrderContract.UiEvent.DismissCancelItem -> itemActions.dismissCancel()
            is OrderContract.UiEvent.MarkItemServed -> itemActions.markServed(event.itemId)
            // Voiding never runs directly. It opens the PIN prompt, and deleteOrder runs only from
            // onPinVerified.
            OrderContract.UiEvent.DeleteOrder -> ifOrderEditable { pinGate.open(OrderContract.PinGatedAction.VoidOrder) }

            // Pay starts a chain: the unfired guard, then beginPayment flushes pending edits, then
            // the PIN gate, then goToPayment.
            OrderContract.UiEvent.Pay -> ifOrderEditable { unfiredGuard.request() }
            // These three answer the unfired warning that unfiredGuard.request may have raised.
            OrderContract.UiEvent.FireUnfiredAndContinue -> unfiredGuard.fireAndContinue()
            OrderContract.UiEvent.ContinueWithoutFiring -> unfiredGuard.continueWithoutFiring()
            OrderContract.UiEvent.DismissUnfiredWarning -> unfiredGuard.dismiss()

            is OrderContract.UiEvent.PinDigit -> pinGate.appendDigit(event.digit)
            // Backspace and cancel are ignored by the gate while a verification is in flight.
            OrderContract.UiEvent.PinBackspace -> pinGate.backspace()
            OrderContract.UiEvent.PinCancel -> pinGate.cancel()

            // Reopen and close are not gated by isWoltOrder.
            OrderContract.UiEvent.Reopen -> reopenOrder()
            OrderContract.UiEvent.CloseOrder -> closeOrderAction()
            OrderContract.UiEvent.Refresh -> onRefresh()
            // The first resume is ignored; later resumes re-fetch the order.
            OrderContract.UiEvent.ScreenResumed -> onScreenResumed()
            // Clears only the error message; the stage is left as it is.
            OrderContract.UiEvent.DismissError -> setState { copy(loadError = null) }
            // Both events pop the screen through the effect channel.
            OrderContract.UiEvent.Back, OrderContract.UiEvent.MenuClicked ->
                setEffect(OrderContract.SideEffect.NavigateBack)

            // No-op on this screen.
            OrderContract.UiEvent.CheckIn, OrderContract.UiEvent.CheckOut, OrderContract.UiEvent.Logout -> Unit
        }
    }

    /**
     * Reads the current state at call time, so an order that becomes a Wolt order after loading
     * blocks later edits, deletes and payments.
     */
    private fun ifOrderEditable(block: () -> Unit) {
        if (!_state.value.isWoltOrder) block()
    }

    // ── menu ─────────────────────────────────────────────────────────────────────────────────────

    private fun observeMenu(): Job = viewModelScope.launch {
        // complete is a no-op after the first call, so later menu emissions only update state.
        menuRepository.observeMenu().collect(ObserveMenuCollector(this@OrderViewModel))
    }

    /**
     * Success needs no handling here, because fresh rows arrive through observeMenu.
     */
    private fun refreshMenu(): Job = viewModelScope.launch {
        when (val outcome = menuRepository.refresh()) {
            is MenuOutcome.Success -> Unit
            // The error waits until the first menu emission, so setLoadError can see whether any
            // categories are loaded before deciding to escalate to Error.
            MenuOutcome.Network -> {
                Napier.w(tag = "ORDER") { "vm: menu network failure" }
                // Wait for the menu rows before surfacing the error.
                menuRowsLoaded.await()
                // With cached categories present, only loadError is set and the screen stays
                // usable.
                setLoadError(OrderContract.LoadError.Network)
            }
            is MenuOutcome.Unknown -> {
                Napier.w(tag = "ORDER") { "vm: menu unknown title=${outcome.title}" }
                menuRowsLoaded.await()
                setLoadError(OrderContract.LoadError.Unknown(detail = outcome.title))
            }
        }
    }

    // ── order creation ───────────────────────────────────────────────────────────────────────────

    private fun confirmType() {
        // Reads a single snapshot, so the choice and both inputs come from the same state.
        val value = _state.value
        // With no type picked, confirming does nothing.
        val choice = value.typeChoice ?: return
        // Input is trimmed before parsing: " 12 " becomes 12, while "12a" or an empty string
        // becomes null.
        val tableNumber = value.tableInput.trim().toIntOrNull()
        // Dine-in needs a valid table number before an order can be created.
        if (choice == OrderContract.TypeChoice.Restaurant && tableNumber == null) return
        // Guests are parsed the same way, and a non-numeric entry is sent as null. Takeaway may
        // pass a null table.
        createOrder(choice.toOrderType(), tableNumber, value.guestsInput.trim().toIntOrNull())
    }

    /**
     * loading is cleared before the outcome is examined, so it drops on both success and failure.
     */
    private fun createOrder(type: OrderType, tableNumber: Int?, guests: Int?): Job = viewModelScope.launch {
        setState { copy(loading = true) }
        val outcome = repository.createOrder(type, tableNumber, guests)
        setState { copy(loading = false) }
        when (outcome) {
            is CreateOrderOutcome.Success -> {
                // The id is stored as a string. The first fetch uses firstLoad=true so a failure
                // escalates to Error.
                setState { copy(stage = OrderContract.Stage.Ready, orderId = outcome.orderId.toString()) }
                refreshOrder(firstLoad = true)
            }
            // Both failure kinds end in the Error stage, and loadError is built from the outcome.
            CreateOrderOutcome.Network, is CreateOrderOutcome.Unknown -> {
                Napier.w(tag = "ORDER") { "vm: createOrder failed: $outcome" }
                // orderId stays null here; onRefresh relies on that to retry creation from the nav
                // args or the picker's choice.
                setState { copy(stage = OrderContract.Stage.Error, loadError = outcome.toLoadError()) }
            }
        }
    }

    // ── order operations ─────────────────────────────────────────────────────────────────────────

    private fun toggleFireSelection(itemId: UUID) {
        // Tapping the same id twice leaves the selection unchanged: {a} becomes {a, b}, then {a}
        // again.
        setState {
            copy(
                selectedToFire = if (itemId in selectedToFire) selectedToFire - itemId else selectedToFire + itemId,
            )
        }
    }

    private fun onFireSelectedOrAll() {
        // Takes fireSelection from the current state and passes null when it is empty, so
        // repository.fire receives null for "fire all" and a list such as [a, b] otherwise.
        val selection = _state.value.fireSelection
        fireItems(itemIds = selection.takeIf { it.isNotEmpty() }?.toList())
    }

    private fun fireItems(itemIds: List<UUID>?) {
        // Without a parseable order id, nothing is sent and loading is never set.
        val orderId = currentOrderId() ?: return
        viewModelScope.launch {
            setState { copy(loading = true) }
            val outcome = repository.fire(orderId, itemIds)
            // The selection is kept on failure so the same items can be fired again; it is cleared
            // only on Success.
            setState {
                copy(
                    loading = false,
                    selectedToFire = if (outcome == MutationOutcome.Success) emptySet() else selectedToFire,
                )
            }
            // On success this re-fetches the order, so newly fired items show their updated state.
            onMutationOutcome(outcome, false)
        }
    }

    /**
     * Uses the same loading, repository call and outcome pattern as firing.
     */
    private fun reopenOrder() {
        val orderId = currentOrderId() ?: return
        viewModelScope.launch {
            setState { copy(loading = true) }
            val outcome = repository.reopenOrder(orderId)
            setState { copy(loading = false) }
            onMutationOutcome(outcome, false)
        }
    }

    /** Close the order. Success pops the screen; any failure surfaces as a load error. */
    private fun closeOrderAction() {
        // Closing goes through the bill repository. On success the screen is popped without
        // re-fetching, and failures only set loadError.
        val orderId = currentOrderId() ?: return
        viewModelScope.launch {
            setState { copy(loading = true) }
            val outcome = billRepository.closeOrder(orderId)
            setState { copy(loading = false) }
            when (outcome) {
                MutationOutcome.Success -> setEffect(OrderContract.SideEffect.NavigateBack)
                MutationOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "vm: closeOrderAction network failure" }
                    setState { copy(loadError = OrderContract.LoadError.Network) }
                }
                is MutationOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "vm: closeOrderAction unknown code=${outcome.code}" }
                    setState { copy(loadError = OrderContract.LoadError.Unknown(outcome.code, outcome.detail)) }
                }
            }
        }
    }

    /**
     * The status is read before launching, so the choice between reject and void follows the order
     * as it was when the PIN was verified.
     */
    private fun deleteOrder() {
        val orderId = currentOrderId() ?: return
        val isPending = _state.value.order?.status == OrderStatus.Pending
        viewModelScope.launch {
            setState { copy(loading = true) }
            // Pending orders are rejected with a null second argument; any other status is voided.
            val outcome = if (isPending) repository.rejectOrder(orderId, null) else repository.voidOrder(orderId)
            setState { copy(loading = false) }
            // op serves only to label the log lines.
            val op = if (isPending) "rejectOrder" else "voidOrder"
            when (outcome) {
                MutationOutcome.Success -> setEffect(OrderContract.SideEffect.NavigateBack)
                MutationOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "vm: $op network failure" }
                    setState { copy(loadError = OrderContract.LoadError.Network) }
                }
                is MutationOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "vm: $op unknown code=${outcome.code}" }
                    setState { copy(loadError = OrderContract.LoadError.Unknown(outcome.code, outcome.detail)) }
                }
            }
        }
    }

    // ── surface for the delegated controllers ────────────────────────────────────────────────────

    internal fun onPinVerified(action: OrderContract.PinGatedAction) {
        // Called by the PIN gate after the server accepts the PIN; this is the only path into
        // goToPayment and deleteOrder.
        when (action) {
            OrderContract.PinGatedAction.Pay -> goToPayment()
            OrderContract.PinGatedAction.VoidOrder -> deleteOrder()
        }
    }

    /**
     * Both flushes run in one coroutine, so the guest flush finishes before the quantity flush.
     * The PIN prompt opens only if the quantity flush returns true.
     */
    internal fun beginPayment() {
        // Flush pending guest and quantity edits before opening the PIN gate.
        viewModelScope.launch {
            guests.flush()
            if (quantityStepper.flush()) pinGate.open(OrderContract.PinGatedAction.Pay)
        }
    }

    /**
     * Navigation needs the stored id and the loaded order's number. If either is missing, nothing
     * happens after a successful PIN.
     */
    private fun goToPayment() {
        val orderId = _state.value.orderId ?: return
        val orderNumber = _state.value.order?.orderNumber ?: return
        setEffect(OrderContract.SideEffect.NavigateToPayment(orderId, orderNumber))
    }

    /**
     * Failures leave the stage and the modifier sheet untouched and only set loadError. Success
     * refreshes with firstLoad=false, so a later fetch failure cannot escalate to Error.
     */
    internal fun onMutationOutcome(outcome: MutationOutcome, clearSheetOnSuccess: Boolean) {
        when (outcome) {
            MutationOutcome.Success -> {
                if (clearSheetOnSuccess) setState { copy(modifierSheet = null) }
                refreshOrder(firstLoad = false)
            }
            MutationOutcome.Network -> {
                Napier.w(tag = "ORDER") { "vm: mutation network failure" }
                setState { copy(loadError = OrderContract.LoadError.Network) }
            }
            is MutationOutcome.Unknown -> {
                Napier.w(tag = "ORDER") { "vm: mutation unknown code=${outcome.code}" }
                setState { copy(loadError = OrderContract.LoadError.Unknown(outcome.code, outcome.detail)) }
            }
        }
    }

    /**
     * The first resume arrives with the initial composition and is skipped, since the initial load is
     * already started from init; every later resume refreshes the order.
     */
    private fun onScreenResumed() {
        // The flag is only read and written from event handling, which runs one event at a time.
        if (!initialResumeConsumed) {
            initialResumeConsumed = true
            return
        }
        refreshOrder(firstLoad = false)
    }

    /**
     * User-initiated retry. While choosing the type only the menu reloads. A failed creation (Error with
     * no orderId) is retried from the original nav args, or from the picker's choice when they preset no
     * type. Otherwise the menu reloads if it is empty and the order is re-fetched, as a first load when
     * no order has been loaded yet.
     */
    private fun onRefresh() {
        val current = _state.value
        // Derived again from the original route argument on every retry, so a preset type keeps
        // being used.
        val presetType = initialType?.let { orderTypeFromArg(it) }
        if (current.stage == OrderContract.Stage.SelectingType) {
            refreshMenu()
            return
        }
        // This branch applies only to a failed creation. An existing order that failed to load has an
        // id, so it falls through to the re-fetch below.
        if (current.stage == OrderContract.Stage.Error && current.orderId == null) {
            // Moves to Loading and clears the error before retrying, so the error view disappears
            // during the attempt.
            setState { copy(stage = OrderContract.Stage.Loading, loadError = null) }
            if (presetType != null) createOrder(presetType, initialTableNumber, initialGuests) else confirmType()
            return
        }
        // The menu reloads only when no categories are loaded.
        if (current.categories.isEmpty()) refreshMenu()
        // Example: an order loaded earlier gives firstLoad=false, so a failed retry keeps the
        // stage and sets only loadError.
        refreshOrder(firstLoad = current.order == null)
    }

    /**
     * Fire-and-forget wrapper, used where the caller does not wait for the fetch.
     */
    private fun refreshOrder(firstLoad: Boolean) {
        viewModelScope.launch { fetchOrder(firstLoad) }
    }

    /** Re-fetch the current order; does nothing without a valid order id. */
    private suspend fun fetchOrder(firstLoad: Boolean) {
        // Without a parseable id there is no fetch, and state is left unchanged.
        val orderId = currentOrderId() ?: return
        when (val outcome = repository.getOrder(orderId)) {
            is OrderOutcome.Success ->
                setState { copy(stage = OrderContract.Stage.Ready, order = outcome.order, loadError = null) }
            OrderOutcome.Network -> {
                Napier.w(tag = "ORDER") { "vm: getOrder network failure" }
                onOrderLoadError(OrderContract.LoadError.Network, firstLoad)
            }
            is OrderOutcome.Unknown -> {
                Napier.w(tag = "ORDER") { "vm: getOrder unknown code=${outcome.code}" }
                onOrderLoadError(OrderContract.LoadError.Unknown(outcome.code, outcome.detail), firstLoad)
            }
        }
    }

    /**
     * Apply an order-load failure. A first load with no order yet escalates to
     * [OrderContract.Stage.Error]; otherwise the stage is kept and only the load error is set.
     */
    private fun onOrderLoadError(error: OrderContract.LoadError, firstLoad: Boolean): OrderContract.UiState =
        setState {
            // Example: firstLoad=true with order null gives Error. firstLoad=true with an order
            // already present keeps the stage, as does any firstLoad=false.
            copy(
                stage = if (firstLoad && order == null) OrderContract.Stage.Error else stage,
                loadError = error,
            )
        }

    /** Set a load error, escalating to [OrderContract.Stage.Error] only when nothing has loaded yet. */
    private fun setLoadError(error: OrderContract.LoadError) = setState {
        // Escalates only when both categories and order are empty. With a loaded order or cached
        // categories, only the message is set.
        copy(
            stage = if (categories.isEmpty() && order == null) OrderContract.Stage.Error else stage,
            loadError = error,
        )
    }

    /**
     * Parses the stored string id. Callers treat null as "no order yet" and return early.
     */
    internal fun currentOrderId(): UUID? = _state.value.orderId.toUuidOrNull()
}
