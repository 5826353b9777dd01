/*
 * Drives the cash-management screen by turning UI events into changes on one state flow and
 * one-shot side effects on a buffered channel. Events from setEvent pass through a shared flow to
 * a collector started in init, and handleEvent routes them to handlers for day close, shift close,
 * open shift and the PIN prompt. Day close, shift close and cash movements all finish at the same
 * PIN prompt, and after a verified PIN, verifyPin picks the flow from whether dayClose or
 * closeShift is set. Repository calls run in viewModelScope, and each outcome becomes a state
 * change, a loadError or a business-day gate update. The gate is read at creation to resume a
 * close already in progress, and it is watched so the screen can leave once the day is no longer
 * open.
 */
package com.pelvero.feature.cashmanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.data.repository.businessday.BusinessDayRepository
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.businessday.BusinessDayActionOutcome
import com.pelvero.core.model.businessday.BusinessDayGateState
import com.pelvero.core.model.businessday.CashDrawersOutcome
import com.pelvero.core.model.businessday.OpenCashShiftOutcome
import com.pelvero.core.model.cashmanagement.CashStatusOutcome
import com.pelvero.core.model.cashmanagement.CashTransactionsOutcome
import com.pelvero.core.model.cashmanagement.CloseShiftOutcome
import io.github.aakira.napier.Napier
import java.math.BigDecimal
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "CashManagement"
/**
 * Amounts are held as Long minor units and converted to BigDecimal with this scale in
 * runCloseShift and submitMovement, so 12345 becomes 123.45.
 */
private const val MINOR_UNITS_SCALE: Int = 2

/**
 * Backend error code returned when the current branch has no open business day.
 */
private const val CODE_NO_OPEN_BUSINESS_DAY: String = "CashShift.NoOpenBusinessDay"
private const val CODE_DRAWER_INVALID: String = "CashShift.DrawerNotFoundOrInactive"

/**
 * Cash-management screen state holder. Owns:
 *  - the initial cash status load (loading/ready/error + the no-open-shift
 *    "start shift" fork);
 *  - the shift transaction list behind the History tab, reloaded whenever
 *    that tab is selected;
 *  - the Pay In/Pay Out form (keypad + reason) and the PIN-confirm gate;
 *  - the open-shift form shown when no shift is open;
 *  - the close-shift count and the end-of-day close.
 */
class CashManagementViewModel @Inject constructor(
    internal val repository: CashManagementRepository,
    /** Day close repository: begins, cancels and completes the EOD close. */
    private val businessDayRepository: BusinessDayRepository,
    /** PIN re-auth for the close and pay confirm steps. */
    private val authRepository: AuthRepository,
    private val businessDayGate: BusinessDayGate,
) : ViewModel() {

    /**
     * Every change goes through update, which applies each reducer atomically, so coroutines that
     * finish at the same time cannot overwrite each other's fields.
     */
    private val _state = MutableStateFlow(CashManagementContract.UiState())
    val state: StateFlow<CashManagementContract.UiState> = _state.asStateFlow()

    /**
     * There is no replay and no extra buffer, so each emit from setEvent suspends until the
     * collector started in observeEvents has taken the event.
     */
    private val events = MutableSharedFlow<CashManagementContract.UiEvent>()

    /**
     * The buffered channel holds effects sent while nothing is collecting, and receiveAsFlow hands
     * each effect to a single collector instead of broadcasting it.
     */
    private val _effects = Channel<CashManagementContract.SideEffect>(Channel.BUFFERED)
    val effects: Flow<CashManagementContract.SideEffect> = _effects.receiveAsFlow()

    /**
     * observeEvents runs first so the event collector is launched before anything else.
     * resumeCloseIfInProgress reads the gate synchronously, while loadStatus and the gate watcher
     * continue in their own coroutines.
     */
    init {
        observeEvents()
        loadStatus()
        resumeCloseIfInProgress()
        observeGateForLeave()
    }

    /**
     * Each event is emitted from its own coroutine, and the returned Job lets a caller wait until
     * the collector has taken it.
     */
    fun setEvent(event: CashManagementContract.UiEvent): Job =
        viewModelScope.launch { events.emit(event) }

    /** Applies [reducer] to the current state. */
    internal fun setState(reducer: (CashManagementContract.UiState) -> CashManagementContract.UiState) =
        _state.update(reducer)

    // Leaves this screen once the business day is closed.
    private fun observeGateForLeave() = viewModelScope.launch {
        // This waits once for NotOpen, then sends one LeaveToOpenDay and ends.
        businessDayGate.state.first(NotOpenGateMatcher)
        _effects.send(CashManagementContract.SideEffect.LeaveToOpenDay)
    }

    private fun resumeCloseIfInProgress() {
        // If the gate already reports Closing when the screen is created, the day-close panel is
        // shown again so the user can confirm or cancel. beginCloseDay is not called again,
        // because the close has already begun. The null check keeps any panel that is already
        // present.
        if (businessDayGate.state.value == BusinessDayGateState.Closing && state.value.dayClose == null) {
            _state.update { it.copy(dayClose = CashManagementContract.DayCloseUi()) }
        }
    }

    private fun observeEvents() {
        viewModelScope.launch {
            // The collector is built around this view model and runs in viewModelScope, so event
            // handling stops when the view model is cleared.
            events.collect(CashManagementEventCollector(this@CashManagementViewModel))
        }
    }

    /**
     * Every UI event passes through here. Simple keypad, amount and reason events update fields
     * directly, and entering an amount also closes the keypad.
     */
    internal fun handleEvent(event: CashManagementContract.UiEvent) {
        when (event) {
            is CashManagementContract.UiEvent.TabSelected -> selectTab(event.tab)
            CashManagementContract.UiEvent.OpenKeypad ->
                _state.update { it.copy(keypadOpen = true) }
            CashManagementContract.UiEvent.DismissKeypad ->
                _state.update { it.copy(keypadOpen = false) }
            is CashManagementContract.UiEvent.AmountEntered ->
                _state.update { it.copy(amountMinor = event.minor, keypadOpen = false) }
            is CashManagementContract.UiEvent.ReasonChanged ->
                _state.update { it.copy(reason = event.reason) }
            CashManagementContract.UiEvent.Confirm -> startConfirm()
            CashManagementContract.UiEvent.DismissError ->
                _state.update { it.copy(loadError = null) }
            CashManagementContract.UiEvent.Refresh -> loadStatus()
            CashManagementContract.UiEvent.RetryTransactions -> loadTransactions()
            // Grouped events are passed unchanged to a sub-handler that matches them again, so the
            // else branches in those handlers are never reached from here.
            CashManagementContract.UiEvent.BeginCloseDay,
            CashManagementContract.UiEvent.CancelCloseDay,
            CashManagementContract.UiEvent.ConfirmCloseDay -> handleDayCloseEvent(event)

            CashManagementContract.UiEvent.BeginCloseShift,
            CashManagementContract.UiEvent.CancelCloseShift,
            CashManagementContract.UiEvent.OpenCloseShiftKeypad,
            CashManagementContract.UiEvent.DismissCloseShiftKeypad,
            is CashManagementContract.UiEvent.CloseShiftCountEntered,
            CashManagementContract.UiEvent.ConfirmCloseShift,
            CashManagementContract.UiEvent.CloseShiftDone -> handleCloseShiftEvent(event)

            is CashManagementContract.UiEvent.OpenShiftDrawerSelected,
            is CashManagementContract.UiEvent.OpenShiftAmountEntered,
            CashManagementContract.UiEvent.OpenShiftAmountCancelled,
            CashManagementContract.UiEvent.ConfirmOpenShift -> handleOpenShiftEvent(event)

            // Remaining events belong to the PIN prompt.
            else -> handlePinEvent(event)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handleDayCloseEvent(event: CashManagementContract.UiEvent) {
        when (event) {
            CashManagementContract.UiEvent.BeginCloseDay -> beginCloseDay()
            CashManagementContract.UiEvent.CancelCloseDay -> cancelCloseDay()
            CashManagementContract.UiEvent.ConfirmCloseDay -> confirmCloseDay()
            else -> Unit
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handleCloseShiftEvent(event: CashManagementContract.UiEvent) {
        when (event) {
            CashManagementContract.UiEvent.BeginCloseShift -> beginCloseShift()
            CashManagementContract.UiEvent.CancelCloseShift -> cancelCloseShift()
            // The null-safe copy keeps closeShift null, so keypad and count events do nothing when
            // the close-shift panel is not open.
            CashManagementContract.UiEvent.OpenCloseShiftKeypad ->
                _state.update { current -> current.copy(closeShift = current.closeShift?.copy(keypadOpen = true)) }
            CashManagementContract.UiEvent.DismissCloseShiftKeypad ->
                _state.update { current -> current.copy(closeShift = current.closeShift?.copy(keypadOpen = false)) }
            is CashManagementContract.UiEvent.CloseShiftCountEntered ->
                _state.update { current ->
                    current.copy(closeShift = current.closeShift?.copy(countMinor = event.minor, keypadOpen = false))
                }
            CashManagementContract.UiEvent.ConfirmCloseShift -> confirmCloseShift()
            CashManagementContract.UiEvent.CloseShiftDone -> closeShiftDone()
            else -> Unit
        }
    }

    private fun handleOpenShiftEvent(event: CashManagementContract.UiEvent) {
        when (event) {
            is CashManagementContract.UiEvent.OpenShiftDrawerSelected ->
                _state.update { current ->
                    current.copy(openShift = current.openShift?.copy(selectedDrawerId = event.id, amountMinor = null))
                }

            is CashManagementContract.UiEvent.OpenShiftAmountEntered ->
                _state.update { current ->
                    current.copy(
                        openShift = current.openShift?.copy(
                            selectedDrawerId = event.drawerId,
                            amountMinor = event.minor,
                        ),
                    )
                }

            // Cancelling amount entry leaves the selected drawer and any earlier amount as they
            // were.
            CashManagementContract.UiEvent.OpenShiftAmountCancelled -> Unit

            CashManagementContract.UiEvent.ConfirmOpenShift -> confirmOpenShift()

            else -> Unit
        }
    }

    private fun handlePinEvent(event: CashManagementContract.UiEvent) {
        when (event) {
            is CashManagementContract.UiEvent.PinDigit -> appendPinDigit(event.digit)
            // Backspace on an empty PIN leaves it empty, and any shown error is cleared. withPin
            // ignores the event when no prompt is open.
            CashManagementContract.UiEvent.PinBackspace ->
                _state.update { s -> s.withPin { it.copy(pin = it.pin.dropLast(1), error = null) } }
            CashManagementContract.UiEvent.DismissPin -> dismissPin()
            else -> Unit
        }
    }

    /** Starts the day-close flow; the day itself is closed after PIN confirmation. */
    private fun beginCloseDay() {
        // Only one of day close or shift close can be open at a time, and a tap while a day-close
        // panel already exists does nothing.
        if (state.value.dayClose != null || state.value.closeShift != null) return
        viewModelScope.launch {
            // The panel opens only on Success. On Network or Unknown, dayClose stays null and the
            // error is shown through loadError.
            when (val outcome = businessDayRepository.beginClosingDay()) {
                BusinessDayActionOutcome.Success ->
                    _state.update { it.copy(dayClose = CashManagementContract.DayCloseUi()) }
                BusinessDayActionOutcome.Network ->
                    _state.update { it.copy(loadError = CashManagementContract.LoadError.Network) }
                is BusinessDayActionOutcome.Unknown ->
                    _state.update {
                        it.copy(loadError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail))
                    }
            }
        }
    }

    private fun cancelCloseDay() {
        // Cancelling is refused while closeDay is in flight.
        if (state.value.dayClose?.submitting == true) return
        viewModelScope.launch {
            when (val outcome = businessDayRepository.cancelClosingDay()) {
                BusinessDayActionOutcome.Success -> {
                    _state.update { it.copy(dayClose = null) }
                    // After a cancelled close, the status is reloaded and the gate refreshed so
                    // both reflect the day being open again.
                    loadStatus()
                    businessDayGate.refresh()
                }
                BusinessDayActionOutcome.Network ->
                    _state.update { it.copy(loadError = CashManagementContract.LoadError.Network) }
                is BusinessDayActionOutcome.Unknown ->
                    _state.update {
                        it.copy(loadError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail))
                    }
            }
        }
    }

    private fun confirmCloseDay() {
        val dayClose = state.value.dayClose ?: return
        // Confirming only opens the PIN prompt. The close itself happens in runCloseDay after
        // verifyPin succeeds, and a second confirm while a prompt is open is ignored.
        if (dayClose.submitting || state.value.pin != null) return
        _state.update { it.copy(pin = CashManagementContract.PinPromptUi()) }
    }

    private fun runCloseDay() {
        if (state.value.dayClose == null) return
        // submitting is set before the coroutine starts, so cancelCloseDay and confirmCloseDay
        // refuse at once while the request runs.
        _state.update { it.copy(dayClose = it.dayClose?.copy(submitting = true)) }
        viewModelScope.launch {
            when (val outcome = businessDayRepository.closeDay()) {
                BusinessDayActionOutcome.Success -> {
                    // On success dayClose is not reset, because the screen leaves through the
                    // LeaveToOpenDay effect.
                    businessDayGate.markDayClosed()
                    _effects.send(CashManagementContract.SideEffect.LeaveToOpenDay)
                }
                BusinessDayActionOutcome.Network -> {
                    Napier.w(tag = "CashManagement") { "closeDay network failure" }
                    // A failure resets submitting to false and keeps the panel, so the user can
                    // confirm again or cancel.
                    _state.update {
                        it.copy(
                            loadError = CashManagementContract.LoadError.Network,
                            dayClose = it.dayClose?.copy(submitting = false),
                        )
                    }
                }
                is BusinessDayActionOutcome.Unknown -> {
                    Napier.w(tag = "CashManagement") { "closeDay unknown code=${outcome.code}" }
                    _state.update {
                        it.copy(
                            loadError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail),
                            dayClose = it.dayClose?.copy(submitting = false),
                        )
                    }
                }
            }
        }
    }

    private fun beginCloseShift() {
        // A shift can be closed only while one is open and neither close panel is showing.
        if (!state.value.hasOpenShift || state.value.closeShift != null || state.value.dayClose != null) return
        _state.update { it.copy(closeShift = CashManagementContract.CloseShiftUi()) }
    }

    private fun cancelCloseShift() {
        if (state.value.closeShift?.submitting == true) return
        _state.update { it.copy(closeShift = null) }
    }

    private fun confirmCloseShift() {
        val closeShift = state.value.closeShift ?: return
        // The counted cash must be above zero, so a count of 0 blocks confirmation. A running
        // submit or an open prompt also blocks it.
        if (closeShift.countMinor <= 0L || closeShift.submitting || state.value.pin != null) return
        _state.update { it.copy(pin = CashManagementContract.PinPromptUi()) }
    }

    private fun runCloseShift() {
        val closeShift = state.value.closeShift ?: return
        // The count is converted before submitting starts, for example countMinor 50000 gives
        // 500.00.
        val countedEndCash = BigDecimal.valueOf(closeShift.countMinor, MINOR_UNITS_SCALE)
        _state.update { it.copy(closeShift = it.closeShift?.copy(submitting = true)) }
        viewModelScope.launch {
            when (val outcome = repository.closeShift(countedEndCash)) {
                is CloseShiftOutcome.Success -> {
                    // On success the panel stays open to show the summary, and hasOpenShift is
                    // cleared only later in closeShiftDone.
                    businessDayGate.markShiftClosed()
                    _state.update {
                        it.copy(closeShift = it.closeShift?.copy(submitting = false, summary = outcome.summary))
                    }
                }
                CloseShiftOutcome.Network -> {
                    Napier.w(tag = "CashManagement") { "closeShift network failure" }
                    _state.update {
                        it.copy(
                            loadError = CashManagementContract.LoadError.Network,
                            closeShift = it.closeShift?.copy(submitting = false),
                        )
                    }
                }
                is CloseShiftOutcome.Unknown -> {
                    Napier.w(tag = "CashManagement") { "closeShift unknown code=${outcome.code}" }
                    _state.update {
                        it.copy(
                            loadError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail),
                            closeShift = it.closeShift?.copy(submitting = false),
                        )
                    }
                }
            }
        }
    }

    private fun closeShiftDone() {
        _state.update {
            // Local shift fields are cleared before the reload, so the old balance is not shown
            // while loadStatus runs. That reload normally ends in NoOpenShift and prepares the
            // open-shift form.
            it.copy(
                closeShift = null,
                expectedBalance = null,
                hasOpenShift = false,
            )
        }
        loadStatus()
    }

    private fun selectTab(tab: CashManagementContract.Tab) {
        // Switching tab resets the pay form to amount 0 and an empty reason and closes the keypad,
        // so a half-entered movement never carries over.
        _state.update { it.copy(tab = tab, amountMinor = 0L, reason = "", keypadOpen = false) }
        // History is fetched again on every selection of that tab, not only the first.
        if (tab == CashManagementContract.Tab.History) loadTransactions()
    }

    internal fun loadStatus() = viewModelScope.launch {
        // Loading is shown only before the first successful load, so a later refresh keeps the
        // current content on screen.
        if (state.value.stage != CashManagementContract.Stage.Ready) {
            _state.update { it.copy(stage = CashManagementContract.Stage.Loading) }
        }
        when (val outcome = repository.getStatus()) {
            is CashStatusOutcome.Success -> _state.update {
                it.copy(
                    stage = CashManagementContract.Stage.Ready,
                    expectedBalance = outcome.status.expectedBalance,
                    hasOpenShift = true,
                    loadError = null,
                    openShift = null,
                )
            }
            CashStatusOutcome.NoOpenShift -> {
                _state.update {
                    it.copy(
                        stage = CashManagementContract.Stage.Ready,
                        expectedBalance = null,
                        hasOpenShift = false,
                        loadError = null,
                    )
                }
                // This call suspends inside the same coroutine, so the job returned by loadStatus
                // ends only after the drawer list has loaded.
                prepareOpenShiftForm()
            }
            CashStatusOutcome.Network -> setStatusError(CashManagementContract.LoadError.Network)
            is CashStatusOutcome.Unknown -> setStatusError(
                CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail),
            )
        }
    }

    private fun setStatusError(error: CashManagementContract.LoadError) {
        _state.update {
            it.copy(
                stage = if (it.stage == CashManagementContract.Stage.Ready) {
                    CashManagementContract.Stage.Ready
                } else {
                    CashManagementContract.Stage.Error
                },
                loadError = error,
            )
        }
    }

    private suspend fun prepareOpenShiftForm() {
        // No open-shift form is prepared while a close panel is showing.
        if (state.value.closeShift != null || state.value.dayClose != null) return

        // A fresh idempotency key is made each time the form is prepared, and retries of
        // confirmOpenShift on the same form reuse it. A reload that prepares the form again gets a
        // new key.
        val openShift = CashManagementContract.OpenShiftUi(
            idempotencyKey = UUID.randomUUID(),
        )
        _state.update { it.copy(openShift = openShift) }

        // Drawer errors go to loadError. The Unknown case passes the outcome title as detail with
        // a null code.
        when (val drawers = repository.listCashDrawers()) {
            is CashDrawersOutcome.Success -> _state.update {
                it.copy(openShift = it.openShift?.copy(loadingDrawers = false, drawers = drawers.drawers))
            }
            CashDrawersOutcome.Network ->
                _state.update {
                    it.copy(
                        loadError = CashManagementContract.LoadError.Network,
                        openShift = it.openShift?.copy(loadingDrawers = false),
                    )
                }
            is CashDrawersOutcome.Unknown ->
                _state.update {
                    it.copy(
                        loadError = CashManagementContract.LoadError.Unknown(null, drawers.title),
                        openShift = it.openShift?.copy(loadingDrawers = false),
                    )
                }
        }
    }

    private fun confirmOpenShift() {
        // A form, a selected drawer and an entered amount are all required, and if any is missing
        // confirm returns without any feedback.
        val openShift = state.value.openShift ?: return
        val drawerId = openShift.selectedDrawerId ?: return
        val cashStartMinor = openShift.amountMinor ?: return
        if (openShift.submitting) return
        _state.update { it.copy(openShift = it.openShift?.copy(submitting = true)) }
        viewModelScope.launch {
            // The key is taken from the form read before submitting was set, so every attempt on
            // this form sends the same key.
            when (val outcome = repository.openCashShift(drawerId, cashStartMinor, openShift.idempotencyKey)) {
                OpenCashShiftOutcome.Success -> {
                    // Success and AlreadyOpen both close the form and reload the status.
                    // AlreadyOpen refreshes the gate instead of marking the shift open, because
                    // this call did not open the shift.
                    businessDayGate.markShiftOpen()
                    _state.update { it.copy(openShift = null) }
                    loadStatus()
                }
                OpenCashShiftOutcome.AlreadyOpen -> {
                    businessDayGate.refresh()
                    _state.update { it.copy(openShift = null) }
                    loadStatus()
                }
                // A rejected drawer clears the selection and the amount and reloads the drawer
                // list, so the user picks again from current data.
                OpenCashShiftOutcome.DrawerInvalid -> {
                    _state.update {
                        it.copy(
                            loadError = CashManagementContract.LoadError.Unknown(
                                "CashShift.DrawerNotFoundOrInactive",
                                null,
                            ),
                            openShift = it.openShift?.copy(
                                selectedDrawerId = null,
                                amountMinor = null,
                                submitting = false,
                            ),
                        )
                    }
                    refreshOpenShiftDrawers()
                }
                // Both of these outcomes keep the form with its selections and only reset
                // submitting, so the same submit can be retried.
                OpenCashShiftOutcome.NoOpenBusinessDay -> {
                    setOpenShiftError(
                        CashManagementContract.LoadError.Unknown("CashShift.NoOpenBusinessDay", null),
                    )
                }
                OpenCashShiftOutcome.Network -> setOpenShiftError(CashManagementContract.LoadError.Network)
                is OpenCashShiftOutcome.Unknown ->
                    setOpenShiftError(CashManagementContract.LoadError.Unknown(null, outcome.title))
            }
        }
    }

    private fun setOpenShiftError(error: CashManagementContract.LoadError) {
        _state.update {
            it.copy(
                loadError = error,
                openShift = it.openShift?.copy(submitting = false),
            )
        }
    }

    /**
     * Only Success changes state here. On a failure the current drawer list stays in place and no
     * error is shown.
     */
    private fun refreshOpenShiftDrawers() {
        viewModelScope.launch {
            val outcome = repository.listCashDrawers()
            if (outcome is CashDrawersOutcome.Success) {
                _state.update {
                    it.copy(openShift = it.openShift?.copy(drawers = outcome.drawers))
                }
            }
        }
    }

    private fun loadTransactions() = viewModelScope.launch {
        // The loading flag is set and any old error is cleared on every call, including retries
        // from RetryTransactions.
        _state.update { it.copy(loadingTransactions = true, transactionsError = null) }
        when (val outcome = repository.getTransactions()) {
            is CashTransactionsOutcome.Success -> _state.update {
                it.copy(
                    transactions = outcome.transactions,
                    loadingTransactions = false,
                    transactionsError = null,
                )
            }
            CashTransactionsOutcome.Network -> {
                Napier.w(tag = "CashManagement") { "loadTransactions network failure" }
                _state.update {
                    it.copy(
                        loadingTransactions = false,
                        transactionsError = CashManagementContract.LoadError.Network,
                    )
                }
            }
            is CashTransactionsOutcome.Unknown -> {
                Napier.w(tag = "CashManagement") { "loadTransactions unknown code=${outcome.code}" }
                _state.update {
                    it.copy(
                        loadingTransactions = false,
                        transactionsError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail),
                    )
                }
            }
        }
    }

    /**
     * Opens the PIN-confirm sheet only when the form can be confirmed
     * (`canConfirm`).
     */
    private fun startConfirm() {
        // canConfirm is computed on UiState, and when it is false the prompt does not open.
        if (!state.value.canConfirm) return
        _state.update { it.copy(pin = CashManagementContract.PinPromptUi()) }
    }

    // --- PIN confirm sheet ---------------------------------------------------

    private fun appendPinDigit(digit: Char) {
        val pin = state.value.pin ?: return
        // The PIN holds at most four digits, and no digits are accepted while a verification is
        // running.
        if (pin.verifying || pin.pin.length >= 4) return
        val next = pin.pin + digit
        _state.update { it.withPin { p -> p.copy(pin = next, error = null) } }
        // The fourth digit submits automatically, for example "123" plus '4' gives "1234", which
        // calls verifyPin.
        if (next.length == 4) verifyPin()
    }

    private fun verifyPin() {
        // The PIN is captured before verifying is set, and verifying blocks further digits and
        // dismissal until the outcome arrives.
        val pin = state.value.pin ?: return
        _state.update { it.withPin { p -> p.copy(verifying = true, error = null) } }
        viewModelScope.launch {
            when (val outcome = authRepository.verifyPin(pin.pin)) {
                PinVerifyOutcome.Verified -> {
                    // The prompt is closed before dispatch. dayClose is checked first, and
                    // beginCloseDay and beginCloseShift refuse to start while the other panel is
                    // open.
                    _state.update { it.copy(pin = null) }
                    // The PIN confirms whichever flow opened the prompt:
                    // day close, shift close, or a cash movement.
                    when {
                        state.value.dayClose != null -> runCloseDay()
                        state.value.closeShift != null -> runCloseShift()
                        else -> submitMovement()
                    }
                }
                // Each failure keeps the prompt open with verifying reset and the four digits
                // still in place, so the user has to backspace before typing again.
                PinVerifyOutcome.InvalidPin -> setPinError(CashManagementContract.PinPromptError.Incorrect)
                PinVerifyOutcome.NotAllowed -> setPinError(CashManagementContract.PinPromptError.NotAllowed)
                PinVerifyOutcome.Network -> setPinError(CashManagementContract.PinPromptError.Network)
                is PinVerifyOutcome.Unknown -> {
                    Napier.w(tag = "CashManagement") { "verifyPin unknown title=${outcome.title}" }
                    setPinError(CashManagementContract.PinPromptError.Unknown)
                }
            }
        }
    }

    private fun submitMovement() {
        // The state is read once, so amount, reason and tab all come from the moment of
        // confirmation. SubmitMovementBlock posts each tab as its own kind of movement.
        val snapshot = state.value
        // For example, amountMinor 2500 gives an amount of 25.00.
        val amount = BigDecimal.valueOf(snapshot.amountMinor, MINOR_UNITS_SCALE)
        val reason = snapshot.reason
        // submitting is raised before the launch, so the state shows the submit as running from
        // the moment of confirmation.
        _state.update { it.copy(submitting = true) }
        // Here this is the view model, because it is passed outside any coroutine lambda. The
        // block receives the snapshot, the view model, the amount and the reason.
        viewModelScope.launch(block = SubmitMovementBlock(snapshot, this, amount, reason))
    }

    private fun setPinError(error: CashManagementContract.PinPromptError) {
        _state.update { it.withPin { p -> p.copy(verifying = false, error = error) } }
    }

    /**
     * Closes the PIN prompt, except while a verification is in flight.
     */
    private fun dismissPin() {
        // The check runs inside update, so a dismissal that arrives while verifying leaves the
        // prompt unchanged.
        _state.update { current ->
            if (current.pin?.verifying == true) current else current.copy(pin = null)
        }
    }

    private fun CashManagementContract.UiState.withPin(
        reducer: (CashManagementContract.PinPromptUi) -> CashManagementContract.PinPromptUi,
    ): CashManagementContract.UiState {
        val prompt = pin
        // When no prompt is open, the state is returned as it is, so PIN events that arrive after
        // the prompt closes have no effect.
        return if (prompt != null) copy(pin = reducer(prompt)) else this
    }
}
