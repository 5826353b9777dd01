package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderItemStatus
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Debounced quantity stepper.
 *
 * Rapid +/- taps update an optimistic quantity per item (`pendingQuantities`) on the shared
 * [state]. Each tap restarts a per-item settle timer on [scope]. After [QUANTITY_DEBOUNCE_MS]
 * of silence the settled value is committed once via [OrderRepository.changeItemQuantity].
 *
 * [commit] runs [refresh] then clears the pending value; a failed commit clears it too and
 * reports through [onError]. [flush] ships every pending quantity immediately.
 */
internal class QuantityStepperController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<OrderContract.UiState>,
    private val repository: OrderRepository,
    private val refresh: suspend () -> Unit,
    private val onError: (MutationOutcome) -> Unit,
) {
    /** One settle timer per item — a tap on the same line cancels and restarts its timer. */
    private val jobs = mutableMapOf<UUID, Job>()

    private fun setState(reducer: (OrderContract.UiState) -> OrderContract.UiState) {
        state.update(reducer)
    }

    /**
     * Nudge [itemId]'s quantity by [delta], clamped to [MIN_ITEM_QUANTITY]. Ignored unless the
     * detail is loaded, the line is `Added` and the clamped quantity actually changes.
     */
    fun change(
        itemId: UUID,
        delta: Int,
    ) {
        val detail = state.value.order ?: return
        val line = detail.items.orEmpty().firstOrNull { it.id == itemId } ?: return
        if (line.status != OrderItemStatus.Added) return

        // Taps build on the unsent value, so from quantity 2, two quick +1 taps give pending 4 and
        // a single write of 4.
        val base = state.value.pendingQuantities[itemId] ?: line.quantity
        val next = (base + delta).coerceAtLeast(MIN_ITEM_QUANTITY)
        // At the minimum a -1 tap clamps back to 1 and returns here, so it leaves the running
        // timer untouched.
        if (next == base) return

        setState { it.copy(pendingQuantities = it.pendingQuantities + (itemId to next)) }
        // Only the newest timer may commit, so the previous one is cancelled before it is
        // replaced.
        jobs[itemId]?.cancel()
        jobs[itemId] =
            scope.launch {
                delay(QUANTITY_DEBOUNCE_MS)
                // Once the timer has settled, the commit runs to completion even if the job
                // is cancelled afterwards.
                withContext(NonCancellable) { commit(itemId) }
            }
    }

    /**
     * Ship the settled quantity of [itemId], then clear its pending value. On failure the
     * pending value is cleared and the outcome is reported through [onError].
     */
    internal suspend fun commit(itemId: UUID) {
        val orderId = state.value.orderId.toUuidOrNull() ?: return
        // The value is read at commit time, so the last tap wins. If the pending entry is already
        // gone, nothing is sent.
        val quantity = state.value.pendingQuantities[itemId] ?: return
        when (val outcome = repository.changeItemQuantity(orderId, itemId, quantity)) {
            MutationOutcome.Success -> {
                // Refresh runs before the pending entry is cleared, because otherwise `change`
                // would fall back to the stale `line.quantity`.
                refresh()
                setState { if (it.pendingQuantities[itemId] == quantity) it.copy(pendingQuantities = it.pendingQuantities - itemId) else it }
            }
            else -> {
                setState { if (it.pendingQuantities[itemId] == quantity) it.copy(pendingQuantities = it.pendingQuantities - itemId) else it }
                onError(outcome)
            }
        }
    }

    /**
     * Ship every pending quantity now. Returns true when nothing failed (nothing pending
     * counts as flushed). The first failing write aborts the rest.
     */
    suspend fun flush(): Boolean {
        val pending = state.value.pendingQuantities
        if (pending.isEmpty()) return true
        // Without a parseable order id, pending values stay in place and the flush reports
        // failure.
        val orderId = state.value.orderId.toUuidOrNull() ?: return false
        // Cancel the settle timers without joining them.
        jobs.values.forEach { it.cancel() }
        jobs.clear()

        var failure: MutationOutcome? = null
        for ((itemId, quantity) in pending) {
            val outcome = repository.changeItemQuantity(orderId, itemId, quantity)
            if (outcome != MutationOutcome.Success) {
                failure = outcome
                break
            }
        }
        // Everything is cleared, including items skipped after a failure, and the refresh then
        // shows the stored quantities.
        setState { it.copy(pendingQuantities = emptyMap()) }
        refresh()
        // Only the first failure is reported.
        failure?.let(onError)
        return failure == null
    }
}

/** How long a quantity must be stable before it is committed. */
private const val QUANTITY_DEBOUNCE_MS = 350L

private const val MIN_ITEM_QUANTITY = 1
