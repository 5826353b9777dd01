/*
 * Holds the state, inputs and one-time signals of the cash management screen: cash in, cash out,
 * cash drop and history tabs, plus closing a shift, closing the day and opening an own shift.
 * UiState carries the whole screen as one immutable value, with each side flow kept in its own
 * nullable field. A non-null closeShift or dayClose blocks the main confirm through canConfirm.
 * Amounts are Long values in minor units. UiEvent lists the inputs the screen can send, and
 * SideEffect the one-off signals, here only leaving for the open-day flow.
 */
package com.pelvero.feature.cashmanagement

import com.pelvero.core.model.businessday.CashDrawerOption
import com.pelvero.core.model.cashmanagement.CashTransaction
import com.pelvero.core.model.cashmanagement.CloseShiftSummary
import java.math.BigDecimal
import java.util.UUID

interface CashManagementContract {

    /** Callbacks the screen hands up to its host; [onDayClosed] runs once the day is closed. */
    data class ScreenCallbacks(
        val onDayClosed: () -> Unit,
    )

    /**
     * The amountMinor, reason, keypadOpen and submitting fields serve the cash in, out and drop
     * form. hasOpenShift defaults to true, so confirm is not blocked before shift data arrives.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val tab: Tab = Tab.CashIn,

        val expectedBalance: BigDecimal? = null,
        val hasOpenShift: Boolean = true,

        val amountMinor: Long = 0,
        val reason: String = "",
        val keypadOpen: Boolean = false,
        val submitting: Boolean = false,

        val pin: PinPromptUi? = null,

        val transactions: List<CashTransaction> = emptyList(),
        val loadingTransactions: Boolean = false,
        val transactionsError: LoadError? = null,

        val loadError: LoadError? = null,

        val closeShift: CloseShiftUi? = null,
        val dayClose: DayCloseUi? = null,
        val openShift: OpenShiftUi? = null,
    ) {
        /**
         * True only with an open shift, a positive amount, no submit in flight and neither close
         * flow active. Every tab but CashDrop also needs a non-blank reason. Example: CashOut with
         * amountMinor 500 and reason "  " gives false, while CashDrop with the same values gives
         * true.
         */
        val canConfirm: Boolean
            get() = hasOpenShift &&
                amountMinor > 0 &&
                !submitting &&
                closeShift == null &&
                dayClose == null &&
                (tab == Tab.CashDrop || reason.isNotBlank())
    }

    /**
     * Unknown may carry a code and a detail, both optional, while Network carries nothing.
     */
    sealed interface LoadError {
        data object Network : LoadError
        data class Unknown(val code: String? = null, val detail: String? = null) : LoadError
    }

    /**
     * The counted cash is kept in minor units, and summary stays null until one is set.
     */
    data class CloseShiftUi(
        val countMinor: Long = 0,
        val keypadOpen: Boolean = false,
        val submitting: Boolean = false,
        val summary: CloseShiftSummary? = null,
    )

    data class DayCloseUi(
        val submitting: Boolean = false,
    )

    /**
     * Opening an own shift: pick a drawer, enter the opening float, confirm.
     * [idempotencyKey] identifies the open-shift request.
     */
    data class OpenShiftUi(
        val loadingDrawers: Boolean = true,
        val drawers: List<CashDrawerOption> = emptyList(),
        val selectedDrawerId: UUID? = null,
        val amountMinor: Long? = null,
        val submitting: Boolean = false,
        val idempotencyKey: UUID,
    ) {
        /**
         * amountMinor is null until a float is entered, so an entered zero still allows confirm; a
         * drawer must also be picked and no request be running.
         */
        val canConfirm: Boolean
            get() = selectedDrawerId != null && amountMinor != null && !submitting
    }

    enum class Stage { Loading, Ready, Error }

    enum class Tab { CashIn, CashOut, CashDrop, History }

    enum class PinPromptError { Incorrect, NotAllowed, Network, Unknown }

    /**
     * pin holds the digits typed so far, and verifying and error describe the check of that pin.
     */
    data class PinPromptUi(
        val pin: String = "",
        val verifying: Boolean = false,
        val error: PinPromptError? = null,
    )

    // region ───── Events ─────
    sealed interface UiEvent {
        data object Refresh : UiEvent
        data class TabSelected(val tab: Tab) : UiEvent
        data object OpenKeypad : UiEvent
        data object DismissKeypad : UiEvent
        /**
         * minor is in minor units, the same scale as UiState.amountMinor.
         */
        data class AmountEntered(val minor: Long) : UiEvent
        data class ReasonChanged(val reason: String) : UiEvent

        data object Confirm : UiEvent

        data class PinDigit(val digit: Char) : UiEvent
        data object PinBackspace : UiEvent
        data object DismissPin : UiEvent

        data object RetryTransactions : UiEvent
        data object DismissError : UiEvent

        /* Close Shift. */
        data object BeginCloseShift : UiEvent
        data object CancelCloseShift : UiEvent
        data object OpenCloseShiftKeypad : UiEvent
        data object DismissCloseShiftKeypad : UiEvent
        /**
         * minor is the counted cash in minor units, stored as CloseShiftUi.countMinor.
         */
        data class CloseShiftCountEntered(val minor: Long) : UiEvent
        data object ConfirmCloseShift : UiEvent
        data object CloseShiftDone : UiEvent

        /** Starts Day Close. */
        data object BeginCloseDay : UiEvent
        /** Day Close cancelled. */
        data object CancelCloseDay : UiEvent
        /** Day Close confirmed. */
        data object ConfirmCloseDay : UiEvent

        /** Confirms opening an own shift. */
        data object ConfirmOpenShift : UiEvent
        /** Entry of the opening float was cancelled. */
        data object OpenShiftAmountCancelled : UiEvent
        /** A drawer was chosen for the shift to open. */
        data class OpenShiftDrawerSelected(val id: UUID) : UiEvent
        /** An opening float was entered for the given drawer. */
        data class OpenShiftAmountEntered(val drawerId: UUID, val minor: Long) : UiEvent
    }
    // endregion

    // region ───── One-time ─────
    sealed interface SideEffect {
        /** Leave the screen for the open-day flow. */
        data object LeaveToOpenDay : SideEffect
    }
    // endregion
}
