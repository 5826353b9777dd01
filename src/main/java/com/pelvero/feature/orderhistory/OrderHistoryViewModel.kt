/*
 * Drives the closed-order history screen: it loads the order list for the current filter and sort,
 * opens a bill sheet for one order, reprints receipts, and puts bill refunds behind a four-digit
 * PIN check. UI events go through setEvent into a shared flow that one coroutine collects, so they
 * are handled in the order they were emitted. All state lives in one UiState StateFlow. The detail
 * sheet and its PIN prompt are nested inside it and are changed only through withDetail,
 * withDetailFor and withPin, which do nothing when the sheet or prompt is closed. A refund runs
 * startRefund, then appendPinDigit up to four digits, then verifyPin, then runRefund; on success
 * runRefund prints the receipt and reloads both the bills and the list.
 */
package com.pelvero.feature.orderhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.OrderHistorySort
import com.pelvero.core.model.orderhistory.RefundOutcome
import com.pelvero.core.printing.FiscalReceipt
import com.pelvero.core.printing.PrintResult
import com.pelvero.core.printing.ReceiptPrinter
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/** Код ошибки печати чека. */
private const val PRINT_FAILED_CODE = "Print.Failed"

/**
 * Log tag for the Napier warnings; the companion object declares the same value.
 */
private const val TAG = "OrderHistory"

@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
    private val repository: OrderHistoryRepository,
    private val authRepository: AuthRepository,
    private val receiptPrinter: ReceiptPrinter,
) : ViewModel() {

    /**
     * The single source of screen state; every change goes through setState so updates are atomic.
     */
    private val _state = MutableStateFlow(OrderHistoryContract.UiState())
    val state: StateFlow<OrderHistoryContract.UiState> = _state.asStateFlow()

    private val events = MutableSharedFlow<OrderHistoryContract.UiEvent>()

    /**
     * The collector is started before the first load, and the first load shows the full Loading
     * stage because the list is still empty.
     */
    init {
        observeEvents()
        load(refresh = false)
    }

    /**
     * Launches a coroutine for each event so UI callers never suspend; emit waits until the
     * collector started in init takes the event.
     */
    fun setEvent(event: OrderHistoryContract.UiEvent) = viewModelScope.launch { events.emit(event) }

    private fun observeEvents() = viewModelScope.launch {
        events.collect { event -> handleEvent(event) }
    }

    /**
     * Filter and sort are read from state when the request starts, so callers must store a new
     * filter or sort before calling, as the FilterSelected and toggleSort paths do.
     */
    private fun load(refresh: Boolean) = viewModelScope.launch {
        if (refresh) {
            // A refresh keeps the current list on screen and only raises the refreshing flag.
            setState { copy(refreshing = true) }
        } else if (_state.value.orders.isEmpty() && _state.value.stage != OrderHistoryContract.Stage.Error) {
            // A plain load shows Loading only for an empty list; after a failure on an empty list
            // the Error stage stays until the result replaces it.
            setState { copy(stage = OrderHistoryContract.Stage.Loading) }
        }
        when (
            val outcome = repository.getClosedOrders(
                filter = _state.value.filter,
                sort = _state.value.sort,
            )
        ) {
            is ClosedOrdersOutcome.Success -> setState {
                // Success replaces the whole list and clears any earlier list error.
                copy(
                    stage = OrderHistoryContract.Stage.Ready,
                    orders = outcome.orders,
                    refreshing = false,
                    error = null,
                )
            }
            ClosedOrdersOutcome.Network -> {
                Napier.w(tag = TAG) { "vm: load network failure" }
                setLoadError(OrderHistoryContract.LoadError.Network)
            }
            is ClosedOrdersOutcome.Unknown -> {
                Napier.w(tag = TAG) { "vm: load unknown code=${outcome.code}" }
                setLoadError(OrderHistoryContract.LoadError.Unknown(outcome.code, outcome.detail))
            }
        }
    }

    /**
     * Error stage is used only when there is nothing to show; for example, a failed refresh with
     * 20 loaded orders keeps them on screen in Ready and shows the error alongside.
     */
    private fun setLoadError(error: OrderHistoryContract.LoadError) = setState {
        copy(
            stage = if (orders.isEmpty()) OrderHistoryContract.Stage.Error
            else OrderHistoryContract.Stage.Ready,
            refreshing = false,
            error = error,
        )
    }

    private fun handleEvent(event: OrderHistoryContract.UiEvent) {
        when (event) {
            // Reloads without the refreshing flag, so a full Loading stage appears only when the
            // list is empty.
            OrderHistoryContract.UiEvent.Refresh -> load(refresh = false)
            is OrderHistoryContract.UiEvent.FilterSelected -> {
                setState { copy(filter = event.filter) }
                // Runs as a refresh so the old list stays visible while the newly filtered one
                // loads.
                load(refresh = true)
            }
            OrderHistoryContract.UiEvent.ToggleSort -> toggleSort()
            is OrderHistoryContract.UiEvent.OrderClicked -> openDetail(event.orderId)
            // Clears only the list error; the stage is left as it is.
            OrderHistoryContract.UiEvent.DismissError ->
                setState { copy(error = null) }
            else -> handleDetailEvent(event)
        }
    }

    /**
     * Receives every event the list handler did not match; anything unknown here is ignored.
     */
    private fun handleDetailEvent(event: OrderHistoryContract.UiEvent) = when (event) {
        OrderHistoryContract.UiEvent.DismissDetail ->
            setState { copy(detail = null) }
        // Refetches the bills of the open sheet; does nothing when no sheet is open.
        OrderHistoryContract.UiEvent.RetryDetail ->
            detail()?.orderId?.let(::fetchBills)
        is OrderHistoryContract.UiEvent.RefundClicked -> startRefund(event.billId)
        is OrderHistoryContract.UiEvent.ReprintClicked -> startReprint(event.billId)
        is OrderHistoryContract.UiEvent.PinDigit -> appendPinDigit(event.digit)
        // Removes the last digit and clears the prompt error; an empty PIN stays empty.
        OrderHistoryContract.UiEvent.PinBackspace ->
            withPin { it.copy(pin = it.pin.dropLast(1), error = null) }
        OrderHistoryContract.UiEvent.DismissPin -> dismissPin()
        OrderHistoryContract.UiEvent.DismissRefundError ->
            withDetail { it.copy(refundError = null) }
        OrderHistoryContract.UiEvent.DismissReprintError ->
            withDetail { it.copy(reprintError = null) }
        else -> Unit
    }

    /**
     * Any sort other than CreatedDesc becomes CreatedDesc, and CreatedDesc becomes CreatedAsc; the
     * list then reloads as a refresh.
     */
    private fun toggleSort() {
        setState {
            copy(
                sort = if (sort == OrderHistorySort.CreatedDesc) OrderHistorySort.CreatedAsc
                else OrderHistorySort.CreatedDesc,
            )
        }
        load(refresh = true)
    }

    private fun openDetail(orderId: UUID) {
        // Only orders in the loaded list can be opened; an unknown id is ignored.
        val order = _state.value.orders.firstOrNull { it.id == orderId } ?: return
        // Builds a new sheet, replacing any open one, and copies the currency from the list row.
        setState {
            copy(
                detail = OrderHistoryContract.BillDetailUi(
                    orderId = orderId,
                    currency = order.currency,
                ),
            )
        }
        fetchBills(orderId)
    }

    /**
     * Sheet errors are stored on the sheet and never touch the list error.
     */
    private fun fetchBills(orderId: UUID) = viewModelScope.launch {
        // Detail load errors are kept separate from the list's error.
        withDetailFor(orderId) { it.copy(loading = true, error = null) }
        // Every result goes through withDetailFor, so a response for a sheet that was closed or
        // switched to another order is dropped.
        when (val outcome = repository.getOrderBills(orderId)) {
            is OrderBillsOutcome.Success -> withDetailFor(orderId) {
                it.copy(loading = false, orderBills = outcome.orderBills, error = null)
            }
            OrderBillsOutcome.Network -> {
                Napier.w(tag = TAG) { "vm: bills network failure" }
                withDetailFor(orderId) { it.copy(loading = false, error = OrderHistoryContract.LoadError.Network) }
            }
            is OrderBillsOutcome.Unknown -> {
                Napier.w(tag = TAG) { "vm: bills unknown code=${outcome.code}" }
                withDetailFor(orderId) {
                    it.copy(
                        loading = false,
                        error = OrderHistoryContract.LoadError.Unknown(outcome.code, outcome.detail),
                    )
                }
            }
        }
    }

    // Refund gates on the PIN prompt. The detail sheet stays open behind it; PIN success runs
    // the refund via runRefund.
    private fun startRefund(billId: UUID) {
        val current = detail() ?: return
        // A refund already running on this sheet blocks opening another PIN prompt.
        if (current.refundingBillId != null) return
        withDetail {
            // Opens a prompt with an empty PIN for this bill, replacing any prompt already open.
            it.copy(pin = OrderHistoryContract.PinPromptUi(billId = billId))
        }
    }

    private fun startReprint(billId: UUID) {
        // Reprint needs an open sheet, no reprint in progress, a loaded bill with this id, and
        // both journal text and a verification URL; otherwise it returns silently.
        val current = detail() ?: return
        if (current.reprintingBillId != null) return
        val bill = current.orderBills?.bills?.firstOrNull { it.id == billId } ?: return
        val journalText = bill.journalText ?: return
        val verificationUrl = bill.verificationUrl ?: return
        // Marks the sheet busy before launching, so a second tap returns at the reprinting check.
        withDetail { it.copy(reprintingBillId = billId, reprintError = null) }
        viewModelScope.launch {
            val receipt = FiscalReceipt(
                journalText = journalText,
                verificationUrl = verificationUrl,
                qrPayload = bill.qrPayload,
                platformOrderNumber = bill.platformOrderNumber,
                platformName = bill.platformName,
            )
            // Only a Failure result becomes an error; any other result stores null and clears an
            // earlier reprint error.
            val error = (receiptPrinter.print(receipt) as? PrintResult.Failure)?.let {
                Napier.w(tag = TAG) { "vm: reprint failed ${it.cause.message}" }
                OrderHistoryContract.LoadError.Unknown("Print.Failed", it.cause.message)
            }
            // Uses the order id captured before printing, so the result is dropped if the user
            // opened another order.
            withDetailFor(current.orderId) { it.copy(reprintingBillId = null, reprintError = error) }
        }
    }

    private fun appendPinDigit(digit: Char) {
        val pin = detail()?.pin ?: return
        // Digits are ignored while verifying or once four are entered.
        if (pin.verifying || pin.pin.length >= 4) return
        val next = pin.pin + digit
        withPin { it.copy(pin = next, error = null) }
        // The fourth digit starts verification at once, for example "123" plus '4' gives "1234"
        // and calls verifyPin.
        if (next.length == 4) verifyPin()
    }

    private fun verifyPin() {
        // Read after the update above, so it holds all four digits.
        val pin = detail()?.pin ?: return
        // While verifying is set, new digits and dismissPin are ignored.
        withPin { it.copy(verifying = true, error = null) }
        viewModelScope.launch {
            when (val outcome = authRepository.verifyPin(pin.pin)) {
                PinVerifyOutcome.Verified -> {
                    // PIN accepted — close the prompt, then run the gated void.
                    withDetail { it.copy(pin = null) }
                    // The bill id comes from the prompt snapshot taken before the network call.
                    runRefund(pin.billId)
                }
                // Error outcomes keep the four entered digits, so the user must press backspace
                // before typing again.
                PinVerifyOutcome.InvalidPin -> setPinError(OrderHistoryContract.PinPromptError.Incorrect)
                PinVerifyOutcome.NotAllowed -> setPinError(OrderHistoryContract.PinPromptError.NotAllowed)
                PinVerifyOutcome.Network -> setPinError(OrderHistoryContract.PinPromptError.Network)
                is PinVerifyOutcome.Unknown -> {
                    Napier.w(tag = TAG) { "vm: verifyPin unknown title=${outcome.title}" }
                    setPinError(OrderHistoryContract.PinPromptError.Unknown)
                }
            }
        }
    }

    // Runs the refund once the PIN has been verified; failures only surface a refund error.
    private fun runRefund(billId: UUID) {
        // The order id is captured so refund results apply only while the same order's sheet is
        // open.
        val orderId = detail()?.orderId ?: return
        // Setting refundingBillId is what makes startRefund reject new prompts until the refund
        // ends.
        withDetail { it.copy(refundingBillId = billId, refundError = null) }
        viewModelScope.launch {
            when (val outcome = repository.refundBill(billId)) {
                is RefundOutcome.Success -> {
                    withDetailFor(orderId) { it.copy(refundingBillId = null) }
                    // Auto-print the void receipt when the backend returned one.
                    autoPrintRefund(outcome)
                    // Bills are refetched and the list is refreshed after the print coroutine is
                    // launched, so neither waits on the printer.
                    fetchBills(orderId)
                    load(refresh = true)
                }
                RefundOutcome.Network -> {
                    Napier.w(tag = TAG) { "vm: refund network failure" }
                    withDetailFor(orderId) {
                        it.copy(refundingBillId = null, refundError = OrderHistoryContract.LoadError.Network)
                    }
                }
                is RefundOutcome.Unknown -> {
                    Napier.w(tag = TAG) { "vm: refund unknown code=${outcome.code}" }
                    withDetailFor(orderId) {
                        it.copy(
                            refundingBillId = null,
                            refundError = OrderHistoryContract.LoadError.Unknown(outcome.code, outcome.detail),
                        )
                    }
                }
            }
        }
    }

    // Fire-and-forget: the refund is already committed, so a local print failure must not undo
    // it; it is only shown as a reprint error. Skipped when there is no journal text.
    private fun autoPrintRefund(outcome: RefundOutcome.Success) {
        // No receipt is printed without journal text; a missing verification URL becomes an empty
        // string.
        val journalText = outcome.journalText ?: return
        viewModelScope.launch {
            val receipt = FiscalReceipt(
                journalText = journalText,
                verificationUrl = outcome.verificationUrl.orEmpty(),
            )
            (receiptPrinter.print(receipt) as? PrintResult.Failure)?.let { failure ->
                Napier.w(tag = TAG) { "vm: refund print failed ${failure.cause.message}" }
                // Uses withDetail, so the error lands on whichever sheet is open when printing
                // fails.
                withDetail {
                    it.copy(
                        reprintError = OrderHistoryContract.LoadError.Unknown(
                            "Print.Failed",
                            failure.cause.message,
                        ),
                    )
                }
            }
        }
    }

    /**
     * A prompt that is verifying cannot be dismissed, so the verification result always has a
     * prompt to land in.
     */
    private fun dismissPin() = withDetail { current ->
        if (current.pin?.verifying == true) current else current.copy(pin = null)
    }

    /**
     * Clears verifying so the prompt accepts input again, and keeps the entered digits.
     */
    private fun setPinError(error: OrderHistoryContract.PinPromptError) =
        withPin { it.copy(verifying = false, error = error) }

    /**
     * A snapshot of the sheet at call time; coroutines read it again after they suspend.
     */
    private fun detail() = _state.value.detail

    // Applies the reducer atomically and returns the previous state.
    private fun setState(reducer: OrderHistoryContract.UiState.() -> OrderHistoryContract.UiState) =
        _state.getAndUpdate(reducer)

    /**
     * Runs the reducer only when a sheet is open; otherwise detail stays null.
     */
    private fun withDetail(
        reducer: (OrderHistoryContract.BillDetailUi) -> OrderHistoryContract.BillDetailUi,
    ) {
        // No-op if no detail sheet is open.
        setState { copy(detail = detail?.let(reducer)) }
    }

    // Applies the reducer only while the open sheet still belongs to the given order.
    private fun withDetailFor(
        orderId: UUID,
        reducer: (OrderHistoryContract.BillDetailUi) -> OrderHistoryContract.BillDetailUi,
    ) = withDetail { if (it.orderId == orderId) reducer(it) else it }

    /**
     * Runs the reducer only when both the sheet and its PIN prompt are open.
     */
    private fun withPin(
        reducer: (OrderHistoryContract.PinPromptUi) -> OrderHistoryContract.PinPromptUi,
    ) = withDetail { current -> current.copy(pin = current.pin?.let(reducer)) }

    /**
     * Holds the same log tag as the top-level constant.
     */
    private companion object {
        const val TAG = "OrderHistory"
    }
}
