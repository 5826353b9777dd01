/*
 * Drives the Settings screen by holding one UiState and changing it from user events and
 * repository results. Events from setEvent pass through a shared flow into handleEvent, which
 * hands them to the gate, printer or unpair handlers; slow work is launched on viewModelScope, and
 * results are written back with setState. Theme and language are copied into state from the flows
 * observed in init. A correct four-digit manager PIN clears the gate, then loads sales trends and
 * fills the printer fields from stored settings. Printer save and test print each validate the
 * host and port first, and unpair allows one request at a time.
 */
package com.pelvero.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository
import com.pelvero.core.data.repository.printer.PrinterSettingsRepository
import com.pelvero.core.domain.language.ObserveLanguageUseCase
import com.pelvero.core.domain.language.SetLanguageUseCase
import com.pelvero.core.domain.theme.ObserveThemeModeUseCase
import com.pelvero.core.domain.theme.SetThemeModeUseCase
import com.pelvero.core.model.auth.ManagerPinOutcome
import com.pelvero.core.model.auth.SelfUnpairOutcome
import com.pelvero.core.model.language.AppLanguage
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.ClosedOrdersOutcome
import com.pelvero.core.model.orderhistory.OrderBillsOutcome
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistorySort
import com.pelvero.core.model.printer.TestPrintOutcome
import com.pelvero.core.model.theme.ThemeMode

import com.pelvero.feature.settings.SettingsContract.*

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.time.Clock

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** Permission that gates the manager-only settings actions. */
internal const val MANAGER_GATE_PERMISSION = "ManagementTerminalPair"

/** Highest valid TCP port. */
private const val MAX_PORT = 65535

/** Two-digit, zero-padded clock field width ("07", "30"). */
private const val TIME_DIGIT_WIDTH = 2

/** Fixed label for the test ticket's items row. */
private const val TEST_TICKET_LABEL = "Test print"

/** Brand text printed on the test ticket. */
private const val TEST_TICKET_BRAND = "PelveRo"

/**
 * MVI ViewModel for the Settings screen.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    observeThemeModeUseCase: ObserveThemeModeUseCase,
    observeLanguageUseCase: ObserveLanguageUseCase,
    private val setThemeModeUseCase: SetThemeModeUseCase,
    private val setLanguageUseCase: SetLanguageUseCase,
    private val authRepository: AuthRepository,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val printerSettingsRepository: PrinterSettingsRepository,
) : ViewModel() {

    /**
     * The single source of truth for the screen; every change goes through setState, which applies
     * the reducer atomically.
     */
    private val _state = MutableStateFlow(SettingsContract.UiState())
    val state: StateFlow<SettingsContract.UiState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, an emit that has no active collector is dropped, so
     * observeEvents must already be collecting, which is why init starts it first.
     */
    private val events = MutableSharedFlow<UiEvent>()
    /**
     * A rendezvous channel, so each effect goes to exactly one collector of effects.
     */
    private val _effects = Channel<SettingsContract.SideEffect>()
    val effects: Flow<SettingsContract.SideEffect> = _effects.receiveAsFlow()

    private val ipV4Regex =
        Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    /**
     * The event collector starts before the theme and language observers, so events sent during
     * setup reach handleEvent.
     */
    init {
        observeEvents()
        observeThemeMode(observeThemeModeUseCase)
        observeLanguage(observeLanguageUseCase)
    }

    // Returns the state as it was before the reducer was applied.
    internal fun setState(reducer: SettingsContract.UiState.() -> SettingsContract.UiState): SettingsContract.UiState =
        _state.getAndUpdate(reducer)

    /**
     * Each event is emitted on its own coroutine, and the returned Job finishes once the collector
     * has taken the event.
     */
    fun setEvent(event: UiEvent): Job = viewModelScope.launch { events.emit(event) }

    private fun observeEvents(): Job =
        viewModelScope.launch {
            // Events are handled one at a time on this collector; handleEvent does not suspend, so
            // any slow work is launched as a separate coroutine.
            events.collect { handleEvent(it) }
        }

    /**
     * Internal so it can be called directly, skipping the event flow; every branch only updates
     * state or launches work.
     */
    internal fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.SelectThemeMode -> selectThemeMode(event.mode)

            is UiEvent.SelectLanguage -> selectLanguage(event.language)

            // Retrying reloads the trends straight away, with no new PIN check.
            UiEvent.RetryTrends -> loadTrends()

            is UiEvent.GatePinDigit, UiEvent.GatePinBackspace -> handleGateEvent(event)

            is UiEvent.PrinterHostChanged,
            is UiEvent.PrinterPortChanged,
            UiEvent.SavePrinter,
            UiEvent.TestPrint,
            UiEvent.DismissPrinterMessage -> handlePrinterEvent(event)

            UiEvent.UnpairClicked,
            UiEvent.DismissUnpair,
            UiEvent.ConfirmUnpair,
            UiEvent.UnpairAnyway -> handleUnpairEvent(event)
        }
    }

    /**
     * The else branch is never reached from handleEvent, which only sends the two gate events
     * here.
     */
    private fun handleGateEvent(event: UiEvent) =
        when (event) {
            is UiEvent.GatePinDigit -> onGateDigit(event.digit)

            UiEvent.GatePinBackspace -> onGateBackspace()

            else -> Unit
        }

    private fun handlePrinterEvent(event: UiEvent) =
        when (event) {
            is UiEvent.PrinterHostChanged -> onPrinterHostChanged(event.host)

            is UiEvent.PrinterPortChanged -> onPrinterPortChanged(event.port)

            UiEvent.SavePrinter -> savePrinter()

            UiEvent.TestPrint -> testPrint()

            UiEvent.DismissPrinterMessage -> setState { copy(printerMessage = null) }

            else -> Unit
        }

    private fun handleUnpairEvent(event: UiEvent) {
        when (event) {
            // Opening the confirmation clears any earlier error but keeps the current inFlight
            // value.
            UiEvent.UnpairClicked -> setState { copy(unpair = unpair.copy(confirming = true, error = null)) }

            // Dismissing is ignored while an unpair request is running, so the in-flight flag and
            // its later outcome are not lost.
            UiEvent.DismissUnpair ->
                if (!state.value.unpair.inFlight) {
                    setState { copy(unpair = UnpairUi()) }
                }

            UiEvent.ConfirmUnpair -> confirmUnpair()

            UiEvent.UnpairAnyway -> unpairAnyway()

            else -> Unit
        }
    }

    private fun observeThemeMode(useCase: ObserveThemeModeUseCase): Job =
        viewModelScope.launch {
            // Runs for the ViewModel's whole lifetime, so state.themeMode follows every emission
            // from the use case.
            useCase().collect { mode -> setState { copy(themeMode = mode) } }
        }

    private fun observeLanguage(useCase: ObserveLanguageUseCase): Job =
        viewModelScope.launch {
            useCase().collect { language -> setState { copy(language = language) } }
        }

    /**
     * Failures are swallowed; the shown theme changes only when the observed flow emits the new
     * value.
     */
    private fun selectThemeMode(mode: ThemeMode): Job = viewModelScope.launch { runCatching { setThemeModeUseCase(mode) } }

    private fun selectLanguage(language: AppLanguage): Job =
        viewModelScope.launch { runCatching { setLanguageUseCase(language) } }

    /**
     * A null gate makes digits a no-op. Digits are also ignored while verifying or once four are
     * entered. For example, "123" plus '4' gives "1234", which starts verification.
     */
    private fun onGateDigit(digit: Char) {
        val gate = state.value.gate ?: return
        if (gate.verifying || gate.pin.length >= 4) return
        val pin = gate.pin + digit
        setState { copy(gate = gate.copy(pin = pin, error = null)) }
        if (pin.length == 4) verifyGate(pin)
    }

    /**
     * On an empty PIN, dropLast(1) returns "", so backspace has no effect there.
     */
    private fun onGateBackspace() {
        val gate = state.value.gate ?: return
        if (gate.verifying) return
        setState { copy(gate = gate.copy(pin = gate.pin.dropLast(1), error = null)) }
    }

    /**
     * The verifying flag is set before the launch, so onGateDigit rejects further digits until an
     * outcome arrives.
     */
    private fun verifyGate(pin: String) {
        setState { copy(gate = gate?.copy(verifying = true, error = null)) }
        viewModelScope.launch {
            when (authRepository.verifyManagerPin(pin, "ManagementTerminalPair")) {
                // The gate becomes null, so later digit events are ignored; then trends load and
                // the printer fields are filled.
                ManagerPinOutcome.Granted -> {
                    setState { copy(gate = null) }
                    loadTrends()
                    seedPrinterFields()
                }

                ManagerPinOutcome.InvalidPin -> setGateError(GateError.Incorrect)

                ManagerPinOutcome.NotAllowed -> setGateError(GateError.NotAllowed)

                ManagerPinOutcome.Network -> setGateError(GateError.Network)

                is ManagerPinOutcome.Unknown -> setGateError(GateError.Unknown)
            }
        }
    }

    /**
     * Builds a new GateUi with only the error given, so pin and verifying take GateUi's defaults
     * instead of their previous values.
     */
    private fun setGateError(error: GateError) = setState { copy(gate = GateUi(error = error)) }

    /**
     * A Network failure stores CodedError() with no code, while Unknown keeps the repository's
     * code and detail.
     */
    private fun loadTrends() {
        viewModelScope.launch {
            setState { copy(trends = trends.copy(stage = TrendsStage.Loading, error = null)) }
            when (val orders = orderHistoryRepository.getClosedOrders(OrderHistoryFilter.All, OrderHistorySort.CreatedDesc)) {
                is ClosedOrdersOutcome.Success -> onOrdersLoaded(orders.orders)

                ClosedOrdersOutcome.Network -> {
                    setState { copy(trends = trends.copy(stage = TrendsStage.Error, error = CodedError())) }
                }

                is ClosedOrdersOutcome.Unknown -> {
                    setState { copy(trends = trends.copy(stage = TrendsStage.Error, error = CodedError(orders.code, orders.detail))) }
                }
            }
        }
    }

    /**
     * Orders come newest first (CreatedDesc), so take(50) keeps the 50 most recent. With 120
     * orders, tiles and revenueByHour use all 120, but paymentSplit and topItems use only the
     * bills of the first 50.
     */
    private suspend fun onOrdersLoaded(orders: List<ClosedOrder>) {
        if (orders.isEmpty()) {
            setState { copy(trends = TrendsUi(stage = TrendsStage.Empty)) }
            return
        }
        val zone = TimeZone.currentSystemDefault()
        // Fetch bills for at most 50 orders, with at most 5 requests in flight.
        val gate = Semaphore(BILL_FETCH_CONCURRENCY)
        // coroutineScope waits for every fetch; outcomes other than Success are dropped, and an
        // exception thrown by one fetch cancels the others and propagates.
        val successes =
            coroutineScope {
                orders
                    .take(MAX_BILL_FETCH)
                    .map { order ->
                        async {
                            gate.withPermit { orderHistoryRepository.getOrderBills(order.id) }
                        }
                    }.awaitAll()
            }.filterIsInstance<OrderBillsOutcome.Success>()
        // When every bill fetch fails, the trends show an error even though the orders loaded.
        if (successes.isEmpty()) {
            setState { copy(trends = trends.copy(stage = TrendsStage.Error, error = CodedError())) }
            return
        }
        val allBills = successes.flatMap { it.orderBills.bills }
        setState {
            copy(
                trends =
                    TrendsUi(
                        stage = TrendsStage.Ready,
                        tiles = SettingsStatsCalculator.tiles(orders),
                        revenueByHour = SettingsStatsCalculator.revenueByHour(orders, zone),
                        paymentSplit = SettingsStatsCalculator.paymentSplit(allBills),
                        topItems = SettingsStatsCalculator.topItems(allBills),
                    ),
            )
        }
    }

    private fun seedPrinterFields() {
        // With no stored settings, the printer fields are left as they are.
        val settings = printerSettingsRepository.settings.value ?: return
        setState { copy(printer = PrinterUi(host = settings.host, port = settings.port.toString())) }
    }

    /**
     * Writes both invalid flags into state as a side effect and returns null when either check
     * fails.
     */
    private fun validatedPrinter(): Pair<String, Int>? {
        val printer = state.value.printer
        // Host and port are trimmed before checking, and the trimmed host is what gets saved.
        // Ports "0", "65536" or "80a" set portInvalid.
        val validHost = printer.host.trim().matches(ipV4Regex)
        val validPort = printer.port
            .trim()
            .toIntOrNull()
            ?.takeIf { it in 1..MAX_PORT }
        setState { copy(printer = printer.copy(hostInvalid = !validHost, portInvalid = validPort == null)) }
        // A port of " 9100 " becomes 9100; the host is trimmed again so the saved value has no
        // surrounding spaces.
        return if (validHost && validPort != null) printer.host.trim() to validPort else null
    }

    /**
     * Editing a field clears only that field's invalid flag, so the other flag stays until the
     * next validation.
     */
    private fun onPrinterHostChanged(host: String) =
        setState { copy(printer = printer.copy(host = host, hostInvalid = false)) }

    private fun onPrinterPortChanged(port: String) =
        setState { copy(printer = printer.copy(port = port, portInvalid = false)) }

    /**
     * Validation runs before the launch, so invalid input never sets saving.
     */
    private fun savePrinter() {
        val (host, port) = validatedPrinter() ?: return
        viewModelScope.launch {
            setState { copy(printer = printer.copy(saving = true)) }
            printerSettingsRepository.save(host, port)
            setState { copy(printer = printer.copy(saving = false), printerMessage = PrinterMessage.Saved) }
        }
    }

    private fun testPrint() {
        val (host, port) = validatedPrinter() ?: return
        viewModelScope.launch {
            setState { copy(printer = printer.copy(testing = true)) }
            // Hour and minute are zero-padded, so 7:05 is printed as "07:05" after the date.
            val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
            val timestamp =
                "${now.date} ${now.hour.toString().padStart(TIME_DIGIT_WIDTH, '0')}:" +
                    now.minute.toString().padStart(TIME_DIGIT_WIDTH, '0')
            // The ticket lines are the brand, the label and the timestamp, in that order.
            val lines = listOf("PelveRo", "Test print", timestamp)
            val message =
                when (printerSettingsRepository.testPrint(host, port, lines)) {
                    // Every Failure maps to TestFailed; its details are not kept.
                    TestPrintOutcome.Success -> PrinterMessage.TestSent
                    is TestPrintOutcome.Failure -> PrinterMessage.TestFailed
                }
            setState { copy(printer = printer.copy(testing = false), printerMessage = message) }
        }
    }

    private fun confirmUnpair() {
        // A second confirm while a request is running is ignored.
        if (state.value.unpair.inFlight) return // single-flight
        setState { copy(unpair = unpair.copy(inFlight = true, error = null)) }
        viewModelScope.launch {
            when (val outcome = authRepository.selfUnpair()) {
                // Success leaves inFlight true and changes no state here.
                SelfUnpairOutcome.Success -> Unit

                SelfUnpairOutcome.Network ->
                    setState { copy(unpair = unpair.copy(inFlight = false, error = CodedError())) }

                is SelfUnpairOutcome.Unknown ->
                    setState {
                        copy(
                            unpair = unpair.copy(inFlight = false, error = CodedError(outcome.code, outcome.detail)),
                        )
                    }
            }
        }
    }

    private fun unpairAnyway() {
        // Launches the local unpair without changing state and without checking its result.
        viewModelScope.launch { authRepository.forceLocalUnpair() }
    }

    /**
     * Limits for the bill fetch in onOrdersLoaded: how many orders are fetched and how many
     * requests run at once.
     */
    private companion object {
        const val MAX_BILL_FETCH = 50
        const val BILL_FETCH_CONCURRENCY = 5
    }
}
