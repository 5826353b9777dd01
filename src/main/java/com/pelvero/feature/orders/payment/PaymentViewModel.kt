/*
 * Drives the payment screen of one order. UI events pass through a shared flow into handleEvent,
 * which either reduces the single UiState at once or starts a coroutine that calls the order,
 * bill, history, auth or printer repositories and folds each outcome back into the state. The
 * order loads first, and only a successful order load triggers the bills load; payment methods and
 * the cash-shift flag load on their own from init. Paying, refunding and changing discounts each
 * end by reloading the order with the selection preserved, and issued bills and refunds print in
 * their own coroutine. Busy flags are set before a request starts, and several guards here check
 * them to block a second start or a dismissal.
 */
package com.pelvero.feature.orders.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository
import com.pelvero.core.data.repository.payment.BillRepository
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.RefundOutcome
import com.pelvero.core.model.payment.BillLine
import com.pelvero.core.model.payment.BillPayment
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.core.model.payment.PaymentMethodsOutcome
import com.pelvero.core.navigation.routes.PaymentRoute
import com.pelvero.core.printing.FiscalReceipt
import com.pelvero.core.printing.PrintResult
import com.pelvero.core.printing.ReceiptPrinter
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.toLoadError
import com.pelvero.feature.orders.toUuidOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.aakira.napier.Napier
import java.math.BigDecimal
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val ORDER_ID_ARG = "orderId"

private const val PRINT_FAILED_CODE = "Print.Failed"

/**
 * Pays, discounts and refunds the bills of one order. The selection / amount / key reducers
 * live in the pure PaymentReducers functions; this class only sequences calls.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    internal val orderRepository: OrderRepository,
    internal val billRepository: BillRepository,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val authRepository: AuthRepository,
    private val receiptPrinter: ReceiptPrinter,
    private val businessDayGate: BusinessDayGate,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The order to load — from the typed [PaymentRoute], or the raw `orderId` argument. */
    private val orderId: String? = runCatching { savedStateHandle.toRoute<PaymentRoute>().orderId }
        .getOrElse { savedStateHandle.get<String>("orderId") }

    /**
     * Starts with the resolved orderId, which may be null. Whenever orderId.toUuidOrNull() yields
     * null, every loader and mutation below returns before making any request.
     */
    private val _state = MutableStateFlow(PaymentContract.UiState(orderId = orderId))
    val state: StateFlow<PaymentContract.UiState> = _state.asStateFlow()

    /**
     * Has no replay and no buffer, so an event emitted while nothing collects is dropped;
     * observeEvents is the first call in init.
     */
    private val events = MutableSharedFlow<PaymentContract.UiEvent>()
    /**
     * The buffered channel keeps effects sent while nothing collects, and receiveAsFlow hands each
     * effect to just one collector.
     */
    private val _effects = Channel<PaymentContract.SideEffect>(Channel.BUFFERED)
    val effects: Flow<PaymentContract.SideEffect> = _effects.receiveAsFlow()

    init {
        observeEvents()
        loadOrder()
        loadPaymentMethods()
        // Tracks whether a cash shift is open.
        viewModelScope.launch {
            // The comparison open == true turns a null value into false, the same as a closed
            // shift.
            businessDayGate.cashShiftOpen.collect { open ->
                _state.update { it.copy(cashAvailable = open == true) }
            }
        }
    }

    /**
     * Emits from a new coroutine, so handling happens after this call returns, not inside it.
     */
    fun setEvent(event: PaymentContract.UiEvent): Job = viewModelScope.launch { events.emit(event) }
    private fun setEffect(effect: PaymentContract.SideEffect): Job = viewModelScope.launch { _effects.send(effect) }

    /**
     * Applies the reducer through MutableStateFlow.update, which retries it if another writer
     * changes the state at the same moment.
     */
    internal fun setState(reducer: PaymentContract.UiState.() -> PaymentContract.UiState) = _state.update(reducer)

    private fun observeEvents() {
        viewModelScope.launch {
            events.collect { event -> handleEvent(event) }
        }
    }

    /**
     * Reducer-only branches change the state in place. The other branches call helpers, and those
     * helpers do their network work in launched coroutines.
     */
    internal fun handleEvent(event: PaymentContract.UiEvent) {
        when (event) {
            PaymentContract.UiEvent.Refresh -> loadOrder()
            PaymentContract.UiEvent.Close -> setEffect(PaymentContract.SideEffect.NavigateBack)
            is PaymentContract.UiEvent.ToggleItemSelected -> toggleItem(event.itemId)
            is PaymentContract.UiEvent.AmountEntered -> _state.update {
                // Amount typing is handled by a pure reducer on the state and sends no request.
                it.applyAmountEntry(event.field, event.input)
            }
            PaymentContract.UiEvent.Pay -> pay(deferredPayment = false)
            PaymentContract.UiEvent.PayDeferred -> pay(deferredPayment = true)
            // loadError is shared by load, bills, payment-method, print, refund and discount
            // failures, so this clears whichever of them was set last.
            PaymentContract.UiEvent.DismissPayError -> _state.update { it.copy(loadError = null) }
            is PaymentContract.UiEvent.ToggleItemGift -> toggleGift(event.itemId)
            is PaymentContract.UiEvent.RefundClicked -> startRefund(event.billId)
            is PaymentContract.UiEvent.PinDigit -> appendPinDigit(event.digit)
            // withPin makes this a no-op when no prompt is open. dropLast on an empty PIN leaves
            // it empty, and removing a digit also clears the shown error.
            PaymentContract.UiEvent.PinBackspace -> _state.update { s ->
                s.withPin { it.copy(pin = it.pin.dropLast(1), error = null) }
            }
            PaymentContract.UiEvent.DismissPin -> dismissPin()
            PaymentContract.UiEvent.OpenDiscount -> _state.update {
                // Opens a fresh dialog each time, so any input from a previously dismissed dialog
                // is gone.
                if (it.canApplyDiscount) it.copy(discount = PaymentContract.DiscountDialogUi()) else it
            }
            PaymentContract.UiEvent.DismissDiscount -> _state.update {
                // Ignored while a discount request is in flight, so the dialog stays until
                // applyDiscount or removeDiscount settles.
                if (it.discount?.applying == true) it else it.copy(discount = null)
            }
            is PaymentContract.UiEvent.SelectDiscountMode -> _state.update {
                // With no dialog open, discount?.copy yields null and the state is unchanged.
                it.copy(discount = it.discount?.copy(mode = event.mode))
            }
            is PaymentContract.UiEvent.DiscountKeyPressed -> _state.update {
                it.copy(discount = it.discount?.let { d -> d.applyKey(event.key, event.digit) })
            }
            is PaymentContract.UiEvent.ApplyDiscount -> applyDiscount(event.reason)
            PaymentContract.UiEvent.RemoveDiscount -> removeDiscount()
            // Prefills the dialog with the PIB already attached, or an empty input when none is
            // set.
            PaymentContract.UiEvent.OpenPib -> _state.update { it.copy(pibDialog = PaymentContract.PibDialogUi(input = it.buyerTaxId.orEmpty())) }
            PaymentContract.UiEvent.DismissPib -> _state.update { it.copy(pibDialog = null) }
            is PaymentContract.UiEvent.PibKeyPressed -> _state.update {
                it.copy(pibDialog = it.pibDialog?.let { d -> d.applyKey(event.key, event.digit) })
            }
            PaymentContract.UiEvent.ApplyPib -> applyPib()
            // onPaySuccess also clears buyerTaxId, so a PIB applies to only one issued bill.
            PaymentContract.UiEvent.ClearPib -> _state.update { it.copy(buyerTaxId = null) }
        }
    }

    /** Applies the typed PIB to this bill (only ever from the PIB dialog, via ApplyPib). */
    private fun applyPib() {
        _state.update { s ->
            val dialog = s.pibDialog ?: return@update s
            // An input that fails canApply leaves the dialog open with its input unchanged.
            if (!dialog.canApply) return@update s
            s.copy(buyerTaxId = dialog.input, pibDialog = null)
        }
    }

    private fun toggleItem(itemId: UUID) {
        // Example: with {A} selected, toggling A gives {} and toggling a selectable B gives {A,
        // B}; an unknown id returns the state unchanged.
        _state.update { s ->
            val item = s.items.firstOrNull { it.id == itemId } ?: return@update s
            // Only selectable rows toggle.
            if (item.cardState != PaymentContract.ItemCardState.Selectable) s
            else s.copy(selectedItemIds = if (itemId in s.selectedItemIds) s.selectedItemIds - itemId else s.selectedItemIds + itemId)
        }
    }

    private fun toggleGift(itemId: UUID) {
        val id = orderId.toUuidOrNull() ?: return
        // The item is read from the state before launching, so runToggleGift receives this
        // snapshot and not any later version of the row.
        val item = _state.value.items.firstOrNull { it.id == itemId } ?: return
        // Only Paid rows are rejected here; any other card state may be toggled.
        if (item.cardState == PaymentContract.ItemCardState.Paid) return
        viewModelScope.launch {
            runToggleGift(item, id, itemId)
        }
    }

    /**
     * preserveSelection is false for the first load and for Refresh, and true after a payment,
     * refund or discount change.
     */
    internal fun loadOrder(preserveSelection: Boolean = false) {
        val id = orderId.toUuidOrNull() ?: return
        viewModelScope.launch {
            when (val r = orderRepository.getOrder(id)) {
                is OrderOutcome.Success -> {
                    _state.update { s ->
                        s.copy(
                            stage = PaymentContract.Stage.Ready,
                            initialError = null,
                            order = r.order,
                            selectedItemIds = if (preserveSelection) preserveSelection(s.selectedItemIds, r.order)
                            else defaultSelectedItemIds(r.order),
                        )
                    }
                    // Bills load only after the order has loaded, and they use the same id.
                    loadBills(id)
                }
                OrderOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "payment vm: getOrder network failure" }
                    // Both failure kinds go through onLoadError, which decides between a full
                    // error screen and a banner.
                    onLoadError(r.toLoadError())
                }
                is OrderOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "payment vm: getOrder unknown code=${r.code}" }
                    onLoadError(r.toLoadError())
                }
            }
        }
    }

    /**
     * Loads the bills issued against this order. Runs after a successful order load; a failure
     * only sets the load error and keeps the order on screen.
     */
    private fun loadBills(orderId: UUID) {
        // On failure the previous bills list stays in the state and only loadError changes.
        viewModelScope.launch {
            when (val r = orderHistoryRepository.getOrderBills(orderId)) {
                is OrderBillsOutcome.Success -> _state.update { it.copy(bills = r.orderBills.bills) }
                OrderBillsOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "payment vm: getOrderBills network failure" }
                    _state.update { it.copy(loadError = OrderBillsOutcome.Network.toLoadError()) }
                }
                is OrderBillsOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "payment vm: getOrderBills unknown code=${r.code}" }
                    _state.update { it.copy(loadError = r.toLoadError()) }
                }
            }
        }
    }

    /** A failed refresh keeps the existing order on screen (reload/pay shouldn't blank it). */
    private fun onLoadError(error: OrderContract.LoadError) {
        // Example: a network failure on the first load, with no order yet, moves the stage to
        // Error with initialError set. The same failure after the order is shown only sets
        // loadError and leaves the stage as it is.
        _state.update { s ->
            if (s.order != null) s.copy(loadError = error)
            else s.copy(stage = PaymentContract.Stage.Error, initialError = error)
        }
    }

    /** Loads the payment methods that the bill's payment legs reference. */
    private fun loadPaymentMethods() {
        viewModelScope.launch {
            // Runs only once, from init; Refresh reloads the order but not the methods. Without a
            // loaded cash or card method, legsFor returns null and pay does nothing.
            when (val r = billRepository.getPaymentMethods()) {
                is PaymentMethodsOutcome.Success ->
                    _state.update { it.copy(paymentMethods = r.methods) }
                PaymentMethodsOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "payment vm: getPaymentMethods network failure" }
                    _state.update { it.copy(loadError = OrderContract.LoadError.Network) }
                }
                is PaymentMethodsOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "payment vm: getPaymentMethods unknown code=${r.code}" }
                    _state.update { it.copy(loadError = OrderContract.LoadError.Unknown(r.code, r.detail)) }
                }
            }
        }
    }

    /** Pays the selected items, or with [deferredPayment] defers their payment. */
    private fun pay(deferredPayment: Boolean) {
        val id = orderId.toUuidOrNull() ?: return
        val current = _state.value
        // Each mode has its own guard: canPayDeferred for a deferred payment and canPay for a
        // normal one.
        if (if (deferredPayment) !current.canPayDeferred else !current.canPay) return
        val legs = legsFor(current) ?: return // a configured method is missing — can't post
        // Only selected rows are billed, each at its full row quantity.
        val lines = current.items.filter { it.selected }.map { BillLine(it.id, it.quantity) }
        // current was read before this update. So runPayment receives the state as it was when Pay
        // was pressed, without isPaying and with any earlier error still in that snapshot.
        _state.update { it.copy(isPaying = true, loadError = null) }
        viewModelScope.launch {
            // Moves the order into billing first, then issues the bill (deferred or not) with the
            // buyer PIB of this snapshot.
            runPayment(current, id, lines, legs, isDeferred = deferredPayment)
        }
    }

    /**
     * The payment legs to post: card for its amount capped at the selected total, cash for the
     * rest together with the cash handed over. null when a needed method or its id is missing.
     */
    private fun legsFor(state: PaymentContract.UiState): List<BillPayment>? {
        // Example: total 100, card 30, cash handed 100 gives cardPortion 30 and cashRequested 70,
        // so a cash leg (70, handed 100) and a card leg (30). A card amount of 150 is capped at
        // 100, which leaves no cash leg.
        val cardPortion = state.cardAmount.coerceAtMost(state.selectedTotal).coerceAtLeast(BigDecimal.ZERO)
        val cashRequested = (state.selectedTotal - cardPortion).coerceAtLeast(BigDecimal.ZERO)
        val legs = mutableListOf<BillPayment>()
        // The cash leg is added before the card leg. Its third argument carries the cash actually
        // handed over, while the card leg passes null there.
        if (cashRequested > BigDecimal.ZERO) {
            val method = state.cashMethod ?: return null
            val methodId = method.id ?: return null
            legs += BillPayment(methodId, cashRequested, state.cashAmount)
        }
        // The card leg is tested on the raw cardAmount, so a zero or negative entry adds no card
        // leg.
        if (state.cardAmount > BigDecimal.ZERO) {
            val method = state.cardMethod ?: return null
            val methodId = method.id ?: return null
            legs += BillPayment(methodId, cardPortion, null)
        }
        return legs
    }

    internal fun onPaySuccess(outcome: IssueBillOutcome.Success) {
        // Clears both amount inputs and the PIB so the next bill starts empty, while the selection
        // survives through the preserving reload below.
        _state.update {
            it.copy(
                isPaying = false,
                cashInput = "",
                cardInput = "",
                buyerTaxId = null,
            )
        }
        // Printing and reloading run in separate coroutines, so a slow or failed print does not
        // hold up the refreshed order.
        autoPrintReceipt(outcome)
        loadOrder(preserveSelection = true)
    }

    /** Prints the issued bill; a print failure only surfaces as a load error. */
    private fun autoPrintReceipt(outcome: IssueBillOutcome.Success) {
        // A bill without journal text is not printed, and no error is shown for it.
        val raw = outcome.journalText ?: return
        // A missing verification URL is passed to the receipt as an empty string.
        val verificationUrl = outcome.verificationUrl.orEmpty()
        viewModelScope.launch {
            val result = receiptPrinter.print(
                FiscalReceipt(
                    raw,
                    verificationUrl,
                    outcome.qrPayload,
                    outcome.platformOrderNumber,
                    outcome.platformName,
                ),
            )
            // The bill is already issued at this point, so a print failure only sets loadError
            // with the Print.Failed code and the cause's message.
            if (result is PrintResult.Failure) {
                Napier.w(tag = "ORDER") { "payment vm: auto-print failed ${result.cause.message}" }
                _state.update { it.copy(loadError = OrderContract.LoadError.Unknown("Print.Failed", result.cause.message)) }
            }
        }
    }

    // --- Refund ---------------------------------------------------------------------------

    private fun startRefund(billId: UUID) {
        val current = _state.value
        if (current.refundingBillId != null) return // one refund at a time
        // Only bills listed in refundableBills can open the prompt, and an unknown id is ignored.
        if (current.refundableBills.none { it.id == billId }) return
        // Opening the prompt only records the bill; no request is sent until four digits are
        // entered.
        _state.update { it.copy(pin = PaymentContract.PinPromptUi(billId)) }
    }

    private fun appendPinDigit(digit: Char) {
        val pin = _state.value.pin ?: return
        // Digits are refused while a check is running and once four are entered. After a rejected
        // PIN the four digits remain, so the user must press backspace before typing again.
        if (pin.verifying || pin.pin.length >= 4) return
        val next = pin.pin + digit
        _state.update { s -> s.withPin { it.copy(pin = next, error = null) } }
        // Submits automatically at the fourth digit. For example, "123" followed by '4' becomes
        // "1234" and starts verification.
        if (next.length == 4) verifyRefundPin()
    }

    private fun dismissPin() {
        // Never dismiss mid-verify — the submit must settle (or fail) before the prompt closes.
        _state.update { if (it.pin?.verifying == true) it else it.copy(pin = null) }
    }

    /**
     * Verifies the entered PIN. On `Verified` the prompt closes and the prompt's bill is refunded;
     * otherwise the prompt shows the matching error.
     */
    private fun verifyRefundPin() {
        // The prompt is read before verifying is set, and its pin and billId are what the
        // coroutine uses.
        val prompt = _state.value.pin ?: return
        _state.update { s -> s.withPin { it.copy(verifying = true, error = null) } }
        viewModelScope.launch {
            when (val outcome = authRepository.verifyPin(prompt.pin)) {
                PinVerifyOutcome.Verified -> {
                    // Closing the prompt also removes its verifying flag; the refund then runs
                    // with its own refundingBillId flag.
                    _state.update { it.copy(pin = null) }
                    runRefund(prompt.billId)
                }
                // Every rejection keeps the prompt open and turns verifying off through
                // setPinError, so the user can correct the PIN or dismiss it.
                PinVerifyOutcome.InvalidPin -> setPinError(PaymentContract.PinPromptError.Incorrect)
                PinVerifyOutcome.NotAllowed -> setPinError(PaymentContract.PinPromptError.NotAllowed)
                PinVerifyOutcome.Network -> setPinError(PaymentContract.PinPromptError.Network)
                is PinVerifyOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "payment vm: verifyPin unknown title=${outcome.title}" }
                    setPinError(PaymentContract.PinPromptError.Unknown)
                }
            }
        }
    }

    private fun setPinError(error: PaymentContract.PinPromptError) {
        // Through withPin this does nothing if the prompt is already gone.
        _state.update { s ->
            s.withPin { it.copy(verifying = false, error = error) }
        }
    }

    private fun runRefund(billId: UUID) {
        // Setting refundingBillId makes startRefund ignore further refund clicks until one of the
        // three outcomes below clears it.
        _state.update { it.copy(refundingBillId = billId, loadError = null) }
        viewModelScope.launch {
            when (val outcome = orderHistoryRepository.refundBill(billId)) {
                is RefundOutcome.Success -> {
                    _state.update { it.copy(refundingBillId = null) }
                    // The refund receipt prints while the order reloads, and neither waits for the
                    // other.
                    autoPrintRefund(outcome)
                    loadOrder(preserveSelection = true)
                }
                RefundOutcome.Network -> {
                    Napier.w(tag = "ORDER") { "payment vm: refund network failure" }
                    _state.update { it.copy(refundingBillId = null, loadError = RefundOutcome.Network.toLoadError()) }
                }
                is RefundOutcome.Unknown -> {
                    Napier.w(tag = "ORDER") { "payment vm: refund unknown code=${outcome.code}" }
                    _state.update { it.copy(refundingBillId = null, loadError = outcome.toLoadError()) }
                }
            }
        }
    }

    private fun autoPrintRefund(outcome: RefundOutcome.Success) {
        // A refund without journal text is not printed. Only the text and the verification URL are
        // passed to FiscalReceipt here.
        val receipt = outcome.journalText ?: return
        viewModelScope.launch {
            val result = receiptPrinter.print(
                FiscalReceipt(receipt, outcome.verificationUrl.orEmpty()),
            )
            // Like a bill print failure, this only sets loadError; the refund itself has already
            // gone through.
            if (result is PrintResult.Failure) {
                Napier.w(tag = "ORDER") { "payment vm: refund print failed ${result.cause.message}" }
                _state.update { it.copy(loadError = OrderContract.LoadError.Unknown("Print.Failed", result.cause.message)) }
            }
        }
    }

    /** Applies [reducer] only while a PIN prompt is open; a no-op otherwise. */
    private fun PaymentContract.UiState.withPin(reducer: (PaymentContract.PinPromptUi) -> PaymentContract.PinPromptUi): PaymentContract.UiState =
        pin?.let { copy(pin = reducer(it)) } ?: this

    // --- Discount/price adjustment --------------------------------------------------------------

    /**
     * Replaces the order's discounts with the dialog's: first removes every existing one (so a
     * re-entry overrides rather than stacks), then applies the new one. A removal failure aborts
     * before anything is applied.
     */
    private fun applyDiscount(reason: String) {
        val id = orderId.toUuidOrNull() ?: return
        // The dialog and order are read once, so the mode, amount and list of discounts to remove
        // come from this moment.
        val dialog = _state.value.discount ?: return
        val order = _state.value.order ?: return
        if (!dialog.canApply) return
        // Setting applying also blocks DismissDiscount until the requests below settle.
        _state.update { it.copy(discount = it.discount?.copy(applying = true), loadError = null) }
        viewModelScope.launch {
            val voided = removeOrderDiscounts(id, order.orderDiscountIds)
            // Example: with discounts [d1, d2], if d1 is removed and d2 fails, the new discount is
            // not applied. onDiscountFailure then reloads the order so the screen shows the
            // discounts that remain.
            if (voided != MutationOutcome.Success) return@launch onDiscountFailure(voided)
            // Applies the discount with the dialog's mode and amount and the reason passed with
            // the event.
            val applied = orderRepository.applyOrderDiscount(id, dialog.mode, dialog.amount, reason)
            if (applied == MutationOutcome.Success) {
                _state.update { it.copy(discount = null) }
                loadOrder(preserveSelection = true)
            } else {
                onDiscountFailure(applied)
            }
        }
    }

    /** Removes every discount on the order. */
    private fun removeDiscount() {
        val id = orderId.toUuidOrNull() ?: return
        val order = _state.value.order ?: return
        // With nothing to remove, the dialog simply closes and no request is sent.
        if (order.orderDiscountIds.isEmpty()) return _state.update { it.copy(discount = null) }
        _state.update { it.copy(discount = it.discount?.copy(applying = true), loadError = null) }
        viewModelScope.launch {
            val voided = removeOrderDiscounts(id, order.orderDiscountIds)
            if (voided == MutationOutcome.Success) {
                _state.update { it.copy(discount = null) }
                loadOrder(preserveSelection = true)
            } else {
                onDiscountFailure(voided)
            }
        }
    }

    /**
     * Removes the discounts one at a time, in list order, and returns the first non-success
     * outcome; removals done before it stay in effect. An empty list returns Success without
     * calling the repository.
     */
    private suspend fun removeOrderDiscounts(orderId: UUID, discountIds: List<UUID>): MutationOutcome {
        for (discountId in discountIds) {
            val result = orderRepository.removeOrderDiscount(orderId, discountId)
            if (result != MutationOutcome.Success) return result
        }
        return MutationOutcome.Success
    }

    private fun onDiscountFailure(outcome: MutationOutcome) {
        Napier.w(tag = "ORDER") { "payment vm: discount mutation failed outcome=$outcome" }
        // The dialog stays open with applying off, so the user can retry or dismiss it, and the
        // outcome is shown as loadError.
        _state.update { it.copy(discount = it.discount?.copy(applying = false), loadError = outcome.toLoadError()) }
        loadOrder(preserveSelection = true) // reload the order's state from the server
    }
}
