package com.pelvero.feature.orderhistory

import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistorySort
import java.util.UUID

/**
 * MVI contract for the order history screen: [UiEvent]s are folded into a [UiState] snapshot,
 * which the screen renders.
 */
interface OrderHistoryContract {

    /** Page-level load state, collapsed into one enum so the load branches are mutually exclusive. */
    enum class Stage { Loading, Ready, Error }

    /**
     * Bill-detail state for an opened order, held inside [UiState.detail], including the refund,
     * reprint and PIN prompt sub-states.
     */
    data class BillDetailUi(
        val orderId: UUID,
        val currency: String,
        val orderBills: OrderBills? = null,   // null while loading
        val loading: Boolean = true,
        val error: LoadError? = null,

        val refundingBillId: UUID? = null,
        val refundError: LoadError? = null,
        val reprintingBillId: UUID? = null,
        val reprintError: LoadError? = null,
        val pin: PinPromptUi? = null,
    )

    /**
     * A PIN-verification prompt in front of a bill action. [billId] records which bill the prompt
     * protects.
     */
    data class PinPromptUi(
        val billId: UUID,
        val pin: String = "",
        val verifying: Boolean = false,
        val error: PinPromptError? = null,
    )

    /**
     * These are the failure reasons for a PIN check, held in PinPromptUi.error. They are a
     * separate type from LoadError, so a PIN failure can never be stored in refundError or
     * reprintError.
     */
    enum class PinPromptError { Incorrect, NotAllowed, Network, Unknown }

    /** Load-error taxonomy. */
    sealed interface LoadError {
        data object Network : LoadError       // transport failure
        /**
         * Both fields default to null, so Unknown() is valid for a failure that carries no code or
         * detail.
         */
        data class Unknown(
            val code: String? = null,
            val detail: String? = null,
        ) : LoadError
    }

    /**
     * Everything the screen renders, as one immutable snapshot (MVI "model").
     *  - [detail] is null when no bill detail is open.
     */
    data class UiState(
        val stage: Stage = Stage.Loading,
        val orders: List<ClosedOrder> = emptyList(),
        val filter: OrderHistoryFilter = OrderHistoryFilter.All,
        val sort: OrderHistorySort = OrderHistorySort.CreatedDesc,
        val refreshing: Boolean = false,
        val error: LoadError? = null,
        val detail: BillDetailUi? = null,
    )

    /**
     * The interface is sealed, so a when expression over UiEvent must handle every event listed
     * here.
     */
    sealed interface UiEvent {
        data class FilterSelected(val filter: OrderHistoryFilter) : UiEvent
        /** Switches to the next sort order. */
        data object ToggleSort : UiEvent
        data object Refresh : UiEvent
        data class OrderClicked(val orderId: UUID) : UiEvent
        data object DismissDetail : UiEvent
        /**
         * This event carries no order id.
         */
        data object RetryDetail : UiEvent

        // Refund (PIN-gated).
        data object DismissRefundError : UiEvent
        data class RefundClicked(val billId: UUID) : UiEvent
        /**
         * The type admits any Char, not only the digits 0 to 9.
         */
        data class PinDigit(val digit: Char) : UiEvent
        data object PinBackspace : UiEvent
        data object DismissPin : UiEvent
        data object DismissError : UiEvent

        // Reprint.
        data object DismissReprintError : UiEvent
        data class ReprintClicked(val billId: UUID) : UiEvent
    }
}
