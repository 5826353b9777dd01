/*
 * Defines the settings screen's contract as immutable state, incoming events and navigation
 * callbacks. A single UiState snapshot groups the PIN gate, theme and language choices, the trends
 * panel, the printer form with its message, and the unpair flow. Each part is a data class, so a
 * new snapshot can be made with copy. Failures travel as raw codes rather than display text.
 */
package com.pelvero.feature.settings

import com.pelvero.core.model.language.AppLanguage
import com.pelvero.core.model.theme.ThemeMode
import java.math.BigDecimal

interface SettingsContract {

    // ---- State ----------------------------------------------------------

    /** PIN-gate state. */
    data class GateUi(
        val pin: String = "",
        val verifying: Boolean = false,
        val error: GateError? = null,
    )

    enum class GateError { Incorrect, NotAllowed, Network, Unknown }

    /**
     * The stage is held alongside the data fields, which default to empty lists or null and start
     * at Loading.
     */
    data class TrendsUi(
        val stage: TrendsStage = TrendsStage.Loading,
        val tiles: StatTiles? = null,
        val revenueByHour: List<HourRevenue> = emptyList(),
        val paymentSplit: PaymentSplit? = null,
        val topItems: List<TopItem> = emptyList(),
        val error: CodedError? = null,
    )

    enum class TrendsStage { Loading, Ready, Empty, Error }

    /**
     * Money amounts use BigDecimal with the currency kept as a separate string.
     */
    data class StatTiles(
        val revenue: BigDecimal,
        val currency: String,
        val orderCount: Int,
        val averageOrder: BigDecimal,
    )

    /** One bucket of the hourly revenue bar chart. */
    data class HourRevenue(val hour: Int, val revenue: BigDecimal)

    /** The cash / card / other split; [total] is the sum of the three. */
    data class PaymentSplit(val cash: BigDecimal, val card: BigDecimal, val other: BigDecimal) {
        /**
         * Computed on every read rather than stored, so it is not part of equals, hashCode or copy
         * and always matches its parts; for example cash 10.00, card 5.50 and other 0 give 15.50.
         */
        val total: BigDecimal get() = cash + card + other
    }

    data class TopItem(val name: String, val quantity: Int)

    /** Raw coded failure — no user-facing strings in the ViewModel. */
    data class CodedError(val code: String? = null, val detail: String? = null)

    data class UnpairUi(
        val confirming: Boolean = false,
        val inFlight: Boolean = false,
        val error: CodedError? = null,
    )

    /** Printer settings form (host + port). */
    data class PrinterUi(
        val host: String = "",
        val port: String = "",
        val hostInvalid: Boolean = false,
        val portInvalid: Boolean = false,
        val saving: Boolean = false,
        val testing: Boolean = false,
    )

    enum class PrinterMessage { Saved, TestSent, TestFailed }

    /**
     * The gate is nullable yet defaults to a new empty GateUi, so a fresh state starts with the
     * PIN gate present; printerMessage sits outside PrinterUi and starts as null.
     */
    data class UiState(
        val gate: GateUi? = GateUi(),
        val themeMode: ThemeMode = ThemeMode.SYSTEM,
        val language: AppLanguage = AppLanguage.SYSTEM,
        val trends: TrendsUi = TrendsUi(),
        val printer: PrinterUi = PrinterUi(),
        val printerMessage: PrinterMessage? = null,
        val unpair: UnpairUi = UnpairUi(),
    )

    // ---- Events ---------------------------------------------------------

    sealed interface UiEvent {
        /**
         * One Char per keypress builds the PIN a digit at a time.
         */
        data class GatePinDigit(val digit: Char) : UiEvent
        data object GatePinBackspace : UiEvent
        data class SelectThemeMode(val mode: ThemeMode) : UiEvent
        data class SelectLanguage(val language: AppLanguage) : UiEvent
        data object RetryTrends : UiEvent
        data object UnpairClicked : UiEvent
        data object DismissUnpair : UiEvent
        data object ConfirmUnpair : UiEvent
        data object UnpairAnyway : UiEvent
        /**
         * Host and port arrive as raw text; PrinterUi keeps the port as a String and flags invalid
         * values separately.
         */
        data class PrinterHostChanged(val host: String) : UiEvent
        data class PrinterPortChanged(val port: String) : UiEvent
        data object SavePrinter : UiEvent
        data object TestPrint : UiEvent
        data object DismissPrinterMessage : UiEvent
    }

    sealed interface SideEffect

    /** Navigation callbacks of the settings screen; back is the only one. */
    data class ScreenCallbacks(val onBack: () -> Unit)
}
