package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.order.MutationOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val GUESTS_DEBOUNCE_MS = 350L

private const val MIN_GUESTS = 1

/**
 * Debounced guest-count controller for the Orders panel.
 *
 * Each step moves the *displayed* count immediately (optimistic) and
 * re-arms a single commit on a trailing debounce, so a burst of
 * steps produces exactly one `setGuests` carrying the settled value.
 *
 * The in-flight value lives in [OrderContract.UiState.pendingGuests],
 * updated via CAS. On a rejected write the pending value is cleared
 * and the outcome is passed to `onError`. On success the order is
 * refreshed first and `pendingGuests` is cleared afterwards.
 */
class GuestsController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<OrderContract.UiState>,
    private val repository: OrderRepository,
    private val refresh: suspend () -> Unit,
    private val onError: (MutationOutcome) -> Unit,
) {
    private var job: Job? = null

    private fun setState(reducer: (OrderContract.UiState) -> OrderContract.UiState) {
        state.update(reducer)
    }

    /** Applies a step of [delta] to the guest count. */
    fun step(delta: Int) {
        val order = state.value.order ?: return
        // Steps build on the pending value, so a burst accumulates; with no stored count the base
        // is 1.
        val base = state.value.pendingGuests ?: order.numberOfGuests ?: MIN_GUESTS
        // Clamped to 1: at base 1 a step of -1 gives 1, which returns early without re-arming.
        val next = (base + delta).coerceAtLeast(MIN_GUESTS)
        if (next == base) return
        setState { it.copy(pendingGuests = next) }
        // Cancelling the previous job re-arms the debounce, so only the last step of a burst
        // commits.
        job?.cancel()
        // Once the debounce elapses, the commit runs to completion even if the job is cancelled.
        job =
            scope.launch {
                delay(GUESTS_DEBOUNCE_MS)
                withContext(NonCancellable) { commit() }
            }
    }

    /**
     * Commits the in-flight debounced guest count now instead of
     * waiting out [GUESTS_DEBOUNCE_MS].
     */
    suspend fun flush() {
        // Without a pending count there is nothing to commit.
        state.value.pendingGuests ?: return
        // Cancel only stops a job still in its delay; one already inside commit runs to
        // completion.
        job?.cancel()
        commit()
    }

    private suspend fun commit() {
        val orderId = state.value.orderId.toUuidOrNull() ?: return
        val count = state.value.pendingGuests ?: return
        val outcome = repository.setGuests(orderId, count)
        if (outcome != MutationOutcome.Success) {
            // Revert the optimistic count back to canonical state.
            setState { if (it.pendingGuests == count) it.copy(pendingGuests = null) else it }
            onError(outcome)
            return
        }
        // Clear the pending count only after the order has been reloaded.
        refresh()
        setState { if (it.pendingGuests == count) it.copy(pendingGuests = null) else it }
    }
}


