package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderItemLine
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Per-item mutations on a ticket line: the delete gate (a fired line opens the
 * cancellation dialog instead of being removed), voiding a fired line, marking
 * a line served, and re-opening the modifier sheet to edit an unfired line.
 */
class ItemActionController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<OrderContract.UiState>,
    private val orderRepository: OrderRepository,
    private val onOutcome: (MutationOutcome) -> Unit,
) {
    private fun setState(reducer: OrderContract.UiState.() -> OrderContract.UiState) {
        state.update { it.reducer() }
    }

    private fun orderId(): UUID? = state.value.orderId.toUuidOrNull()

    /** The line, if it is still on the ticket — guards a stale row tap. */
    private fun line(itemId: UUID): OrderItemLine? =
        state.value.order?.items?.firstOrNull { it.id == itemId }

    /**
     * Entry point for the delete gate. An unfired line is removed immediately;
     * a fired line instead opens the cancellation dialog, and nothing is
     * mutated until the dialog is confirmed.
     */
    fun delete(itemId: UUID) {
        val itemLine = line(itemId) ?: return
        if (itemLine.status.isFired()) {
            // Only the id and name are kept for the dialog. The ticket is left unchanged until
            // confirmCancel.
            setState { copy(cancelItem = OrderContract.CancelItemUi(itemId, itemLine.name)) }
        } else {
            mutate(itemId) { orderId, lineId -> orderRepository.removeItem(orderId, lineId) }
        }
    }

    /** Voids the line pending in the cancellation dialog and closes the dialog. */
    fun confirmCancel() {
        val pending = state.value.cancelItem ?: return
        val itemId = pending.itemId ?: return
        // The dialog is cleared before the void is launched, so a second confirm finds nothing
        // pending and returns without voiding twice.
        setState { copy(cancelItem = null) }
        mutate(itemId) { orderId, lineId -> orderRepository.voidItem(orderId, lineId) }
    }

    /** Closes the cancellation dialog without touching the ticket. */
    fun dismissCancel() {
        setState { copy(cancelItem = null) }
    }

    /** Marks a line served. */
    fun markServed(itemId: UUID) {
        // A line already gone from the ticket is ignored rather than sent to the repository.
        line(itemId) ?: return
        mutate(itemId) { orderId, lineId -> orderRepository.markItemServed(orderId, lineId) }
    }

    /**
     * Re-opens the modifier sheet primed with this line's current choices.
     * Unfired lines only, and the menu item must still be in the loaded
     * categories with at least one modifier group for the sheet to open.
     */
    fun edit(itemId: UUID) {
        val itemLine = line(itemId) ?: return
        if (itemLine.status.isFired()) return
        val item = menuItem(itemLine.catalogItemId) ?: return
        if (item.modifierGroups.isEmpty()) return
        setState { copy(modifierSheet = editModifierSheet(item, itemLine)) }
    }

    /**
     * The first match across all categories wins.
     */
    private fun menuItem(catalogItemId: UUID): MenuItem? =
        state.value.categories.flatMap { it.items }.firstOrNull { it.id == catalogItemId }

    /** Runs one mutation and hands the outcome to shared outcome handling. */
    private fun mutate(itemId: UUID, call: suspend (UUID, UUID) -> MutationOutcome) {
        // Without a parsable order id the mutation is dropped and onOutcome is never called, so
        // the caller sees no outcome.
        val orderId = orderId() ?: return
        // The order id and line id are read before launching. Only the repository call and the
        // outcome handling run in the coroutine.
        scope.launch { onOutcome(call(orderId, itemId)) }
    }
}
