/*
 * Runs the modifier bottom-sheet stored in the shared UI state flow. A tap either adds an item at
 * once or opens a sheet, which toggle and quantity calls then edit until confirm or dismiss. All
 * sheet edits are reducers applied to the flow. Repository writes run in the given scope and hand
 * their result, plus a close-sheet flag, to onOutcome.
 */
package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.SelectedModifier
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Qty default saat add item tanpa modifier langsung dari tap. */
private const val DEFAULT_ADD_QUANTITY = 1

/**
 * State machine dari modifier bottom-sheet: membuka detail sheet untuk item ber-modifier,
 * toggle opsi, atur quantity, konfirmasi add, atau replace item yang sedang diedit.
 */
internal class ModifierSheetController(
    private val scope: CoroutineScope,
    private val state: MutableStateFlow<OrderContract.UiState>,
    private val orderRepository: OrderRepository,
    private val currentOrderId: () -> UUID?,
    private val onOutcome: (MutationOutcome, closeSheet: Boolean) -> Unit,
) {
    /**
     * Uses update, so the reducer is applied as an atomic read-modify-write and is retried if
     * another writer changes the flow in between.
     */
    private fun setState(reducer: OrderContract.UiState.() -> OrderContract.UiState) {
        state.update { it.reducer() }
    }

    // region tap item
    fun onItemTapped(item: MenuItem) {
        // Items with no modifier groups skip the sheet and add one unit at once, without clearing
        // any sheet.
        if (item.modifierGroups.isEmpty()) {
            addItem(item, emptyList())
        } else {
            val sheet = defaultModifierSheet(item)
            setState { copy(modifierSheet = sheet) }
        }
    }

    fun toggleModifier(
        groupId: UUID,
        modifierId: UUID,
    ) = setState { toggleModifier(groupId, modifierId) }

    fun changeQuantity(
        groupId: UUID,
        modifierId: UUID,
        qty: Int,
    ) = setState { changeModifierQty(groupId, modifierId, qty) }

    fun setSheetQuantity(quantity: Int) = setState {
        // Floors the value at 1, so 0 or -2 is stored as 1; does nothing while no sheet is open.
        copy(modifierSheet = modifierSheet?.copy(quantity = quantity.coerceAtLeast(1)))
    }

    /** Tutup sheet tanpa menambahkan item. */
    fun dismiss() = setState { copy(modifierSheet = null) }
    // endregion

    /** Konfirmasi sheet — tambah atau ganti item, setelah constraint modifier terpenuhi. */
    fun confirm() {
        val sheet = state.value.modifierSheet ?: return
        // An invalid selection makes confirm a silent no-op and leaves the sheet open.
        if (!sheet.isValid) return

        val editingItemId = sheet.editingItemId
        if (editingItemId != null) {
            replaceItem(editingItemId, sheet.item, sheet.selectedModifiers(), sheet.quantity)
        } else {
            addItem(sheet.item, sheet.selectedModifiers(), sheet.quantity, clearSheet = true)
        }
    }

    private fun addItem(
        item: MenuItem,
        modifiers: List<SelectedModifier>,
        quantity: Int = DEFAULT_ADD_QUANTITY,
        clearSheet: Boolean = false,
    ) {
        // With no current order, nothing is launched and onOutcome is never called.
        val orderId = currentOrderId() ?: return
        scope.launch {
            var outcome: MutationOutcome = MutationOutcome.Success
            // Adds one unit per call and stops after the first non-success. With quantity 3 and a
            // failure on the second call, the third call is skipped, one unit stays added and the
            // failure is reported. Quantity 0 makes no calls and reports Success.
            repeat(quantity) {
                if (outcome == MutationOutcome.Success) {
                    outcome = orderRepository.addItem(orderId, item, 1, modifiers)
                }
            }
            onOutcome(outcome, clearSheet)
        }
    }

    private fun replaceItem(
        oldItemId: UUID,
        item: MenuItem,
        modifiers: List<SelectedModifier>,
        quantity: Int,
    ) {
        val orderId = currentOrderId() ?: return
        scope.launch {
            // The new line is added before the old one is removed, so a failed add leaves the old
            // line in place and reports with closeSheet false.
            val added = orderRepository.addItem(orderId, item, quantity, modifiers)
            if (added != MutationOutcome.Success) {
                onOutcome(added, false)
                return@launch
            }
            onOutcome(orderRepository.removeItem(orderId, oldItemId), true)
        }
    }
}
