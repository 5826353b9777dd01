package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.order.MutationOutcome
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The unfired-item guard.
 *
 * Pure state logic for "why don't we pay immediately?". When the order holds items not yet with
 * the kitchen it surfaces the unfired warning instead of advancing straight to the pay sheet.
 */
class UnfiredGuardController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<OrderContract.UiState>,
    private val orderRepository: OrderRepository,
    private val onPay: () -> Unit,
    private val onFireOutcome: (MutationOutcome) -> Unit,
) {

    private fun setState(reducer: OrderContract.UiState.() -> OrderContract.UiState) =
        state.update(reducer)

    private fun orderId(): UUID? = state.value.orderId.toUuidOrNull()

    /**
     * Begin paying. If the order holds unfired items, open the warning dialog instead of the pay
     * sheet. A fully-fired order proceeds straight to pay.
     */
    fun request() {
        // With no unfired items there is no warning to show.
        if (!state.value.hasUnfiredItems) {
            onPay()
            return
        }
        setState { copy(unfiredWarning = OrderContract.UnfiredWarningUi) }
    }

    /**
     * Fire the order, then proceed to pay — or leave the order open if the fire is rejected (the
     * selection is kept unchanged, so pressing this again retries).
     */
    fun fireAndContinue() {
        // Acts only while the warning is shown. The warning is cleared before the fire starts, so
        // a second tap during firing returns here.
        if (state.value.unfiredWarning == null) return
        // If the id doesn't parse, the warning stays open and nothing is fired.
        val id = orderId() ?: return
        setState { copy(unfiredWarning = null) }
        scope.launch {
            setState { copy(firing = true) }
            val outcome = orderRepository.fire(id, null)
            setState {
                copy(
                    firing = false,
                    // On success the fired items are now with the kitchen; on rejection the
                    // selection is retained for a retry.
                    selectedToFire = if (outcome == MutationOutcome.Success) emptySet() else selectedToFire,
                )
            }
            // The outcome is reported before paying. The pay sheet opens only after a successful
            // fire, so a rejected fire leaves the order open.
            onFireOutcome(outcome)
            if (outcome == MutationOutcome.Success) onPay()
        }
    }

    /**
     * Proceed to pay with unfired items still unsent: dismisses the warning and opens the pay sheet.
     */
    fun continueWithoutFiring() {
        // This has the same guard as fireAndContinue, so without an open warning it does nothing.
        if (state.value.unfiredWarning == null) return
        setState { copy(unfiredWarning = null) }
        onPay()
    }

    /** Close the warning without paying. */
    fun dismiss() {
        setState { copy(unfiredWarning = null) }
    }
}
