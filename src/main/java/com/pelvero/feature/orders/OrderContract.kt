package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifierGroup
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemState
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderSource
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.model.order.SelectedModifier
import java.math.BigDecimal
import java.util.UUID

/**
 * Contract of the order screen: state, user events and side effects.
 */
interface OrderContract {

    enum class Stage { Loading, SelectingType, Ready, Error }

    /** Order type picked on the type-selection stage (Restaurant / Pickup). */
    enum class TypeChoice {
        Restaurant, Pickup;

        /**
         * Restaurant maps to DineIn and Pickup maps to Takeaway; both choices must be covered
         * here.
         */
        fun toOrderType(): OrderType = when (this) {
            Restaurant -> OrderType.DineIn
            Pickup -> OrderType.Takeaway
        }
    }

    sealed interface LoadError {
        data object Network : LoadError
        /**
         * Both fields are optional, so an unknown error may carry no code or detail.
         */
        data class Unknown(val code: String? = null, val detail: String? = null) : LoadError
    }

    enum class AmountKey { Digit, Dot, Backspace }

    data class UiState(
        val stage: Stage = Stage.Loading,
        val employeeName: String? = null,
        val orderId: String? = null,
        /** Type selector (restaurant / pickup). */
        val typeChoice: TypeChoice? = null,
        val tableInput: String = "",
        val guestsInput: String = "",
        /** Menu categories. */
        val categories: List<MenuCategory> = emptyList(),
        val selectedCategoryId: UUID? = null,
        val searchQuery: String = "",
        /** Categories as shown, built from [categories] and [searchQuery]. */
        val sectionedCategories: List<MenuCategory> = emptyList(),
        val order: OrderDetail? = null,
        /** Modifier sheet for an item (null — the sheet is closed). */
        val modifierSheet: ModifierSheetUi? = null,
        /** PIN prompt for a gated action (null — closed). */
        val pinPrompt: PinPromptUi? = null,
        /** Quantities changed but not yet committed, by line id. */
        val pendingQuantities: Map<UUID, Int> = emptyMap(),
        /** Guest count not yet committed. */
        val pendingGuests: Int? = null,
        val guestsEditorOpen: Boolean = false,
        /** Lines selected for firing to the kitchen. */
        val selectedToFire: Set<UUID> = emptySet(),
        /** Line cancel confirmation (null = closed). */
        val cancelItem: CancelItemUi? = null,
        /** Warning about leaving with unfired items (null = hidden). */
        val unfiredWarning: UnfiredWarningUi? = null,
        val loading: Boolean = false,
        val firing: Boolean = false,
        val loadError: LoadError? = null,
    ) {
        // Convenience order state.
        val hasUnfiredItems: Boolean
            get() {
                // This is false when the order is null or every line has moved past Added.
                val items = order?.items.orEmpty()
                return items.any { it.status == OrderItemStatus.Added }
            }

        /** Selected lines that are still unfired. */
        val fireSelection: Set<UUID>
            get() = selectedToFire intersect order?.items.orEmpty()
                .filter { it.status == OrderItemStatus.Added }.map { it.id }.toSet()

        /**
         * Both this and the two flags below are false while the order is null.
         */
        val canFire: Boolean get() = order?.status == OrderStatus.Open || order?.status == OrderStatus.Pending
        val canReopen: Boolean get() = order?.status == OrderStatus.Billing
        val isWoltOrder: Boolean get() = order?.source == OrderSource.Wolt

        /** Close only when there are non-voided lines and every one of them is paid or complimentary. */
        val footerAction: FooterAction
            get() {
                val items = order?.items.orEmpty().filter { it.state != OrderItemState.Voided }
                // Voided lines are ignored. An order with no lines, or with only voided lines, is
                // never closeable and falls back to payment. One unpaid, non-complimentary line is
                // enough to require payment.
                val closeable = items.isNotEmpty() && items.all { it.state == OrderItemState.Paid || it.isComplimentary }
                return if (closeable) FooterAction.CloseOrder else FooterAction.GoToPayment
            }

        /** Replaces the menu and rebuilds the sections for the search query. */
        fun withMenu(
            categories: List<MenuCategory> = this.categories,
            searchQuery: String = this.searchQuery,
        ): UiState = copy(
            categories = categories,
            searchQuery = searchQuery,
            sectionedCategories = sectionCategories(categories, searchQuery),
        )
    }

    data class GroupUi(
        val group: MenuModifierGroup,
        val selections: Map<UUID, Int>,
    ) {
        /**
         * This sums quantities rather than counting modifiers, so one modifier at quantity 2 uses
         * two of the group's allowed selections.
         */
        val selectedCount: Int get() = selections.values.sum()

        /**
         * The range is inclusive at both ends. With min 1 and max 3, totals of 1 to 3 are valid
         * and 0 or 4 are not. If max is below min the range is empty and the group can never be
         * valid.
         */
        val isValid: Boolean get() = selectedCount in group.minSelections..group.maxSelections
    }

    data class ModifierSheetUi(
        val item: MenuItem,
        val groups: List<GroupUi>,
        val quantity: Int = 1,
        val editingItemId: UUID? = null,
    ) {
        /** Default modifiers are included unless they have a selection; others only when selected. */
        fun selectedModifiers(): List<SelectedModifier> = groups.flatMap { ui ->
            ui.group.modifiers.mapNotNull { modifier ->
                val qty = ui.selections[modifier.id] ?: 0
                when {
                    // A default modifier the user has given a quantity is dropped here, while an
                    // untouched default is sent with quantity 1 and flagged as default. A
                    // non-default modifier appears only when its quantity is above zero, so a
                    // cleared selection vanishes from the list.
                    modifier.isDefault && qty > 0 -> null
                    modifier.isDefault -> SelectedModifier(modifier, 1, true)
                    qty > 0 -> SelectedModifier(modifier, qty)
                    else -> null
                }
            }
        }

        /**
         * A sheet with no groups is always valid.
         */
        val isValid: Boolean get() = groups.all { it.isValid }

        /** Item price plus selected non-default modifiers; null when the item has no price. */
        val unitPriceWithModifiers: BigDecimal?
            get() {
                // A null item price makes the whole total null, even when priced modifiers are
                // selected.
                var price = item.price ?: return null
                for (ui in groups) {
                    for (modifier in ui.group.modifiers) {
                        val qty = ui.selections[modifier.id] ?: 0
                        if (!modifier.isDefault && qty > 0) {
                            // Default modifiers never add to the price, whatever their quantity.
                            // For example, an item at 10.00 with a 1.50 modifier at quantity 2
                            // gives 10.00 + 1.50 × 2 = 13.00.
                            price = price.add(modifier.unitPrice.multiply(BigDecimal(qty)))
                        }
                    }
                }
                return price
            }
    }

    /**
     * User actions on the order screen.
     */
    sealed interface UiEvent {
        data object Refresh : UiEvent
        data object ScreenResumed : UiEvent
        data class SelectTypeChoice(val choice: TypeChoice) : UiEvent
        data class SetTable(val value: String) : UiEvent
        data class SetGuests(val value: String) : UiEvent
        data object ConfirmType : UiEvent
        data class SelectCategory(val categoryId: UUID) : UiEvent
        data class Search(val query: String) : UiEvent
        data class ItemTapped(val item: MenuItem) : UiEvent
        data class EditItem(val itemId: UUID) : UiEvent
        data object Reopen : UiEvent
        data class IncrementItem(val itemId: UUID) : UiEvent
        data class DecrementItem(val itemId: UUID) : UiEvent
        data class DeleteItem(val itemId: UUID) : UiEvent
        /** Marks a line as served. */
        data class MarkItemServed(val itemId: UUID) : UiEvent
        /** Toggles a line in the fire selection. */
        data class ToggleFireSelection(val itemId: UUID) : UiEvent

        data object FireSelectedOrAll : UiEvent

        data class ModifierToggled(val groupId: UUID, val modifierId: UUID) : UiEvent
        data class ModifierQtyChanged(val groupId: UUID, val modifierId: UUID, val qty: Int) : UiEvent
        data object DismissModifierSheet : UiEvent
        data class ModifierSheetQuantityChanged(val quantity: Int) : UiEvent
        data object AddToOrder : UiEvent
        data object CheckIn : UiEvent
        data object CheckOut : UiEvent
        data object Back : UiEvent
        data object Logout : UiEvent
        data object DismissError : UiEvent
        data object DismissGuestsEditor : UiEvent
        data object Pay : UiEvent
        data class PinDigit(val digit: Char) : UiEvent
        data object PinBackspace : UiEvent
        data object PinCancel : UiEvent
        /** Guest count stepper. */
        data class GuestsStep(val delta: Int) : UiEvent

        /** Voids the entire order. */
        data object DeleteOrder : UiEvent
        /** Closes the order. */
        data object CloseOrder : UiEvent
        data object MenuClicked : UiEvent
        data object OpenGuestsEditor : UiEvent
        data object ConfirmCancelItem : UiEvent
        data object DismissCancelItem : UiEvent
        /** Fires the unfired lines, then leaves. */
        data object FireUnfiredAndContinue : UiEvent
        /** Leaves without firing the unfired lines. */
        data object ContinueWithoutFiring : UiEvent
        /** Closes the unfired warning without leaving. */
        data object DismissUnfiredWarning : UiEvent
    }

    enum class FooterAction { GoToPayment, CloseOrder }

    enum class PinGatedAction { Pay, VoidOrder }

    data class PinPromptUi(
        val action: PinGatedAction,
        val pin: String = "",
        val verifying: Boolean = false,
        val error: PinPromptError? = null,
    )

    enum class PinPromptError { Incorrect, NotAllowed, Network, Unknown }

    sealed interface SideEffect {
        /**
         * The order number is passed alongside the id so the payment screen receives both values
         * from the caller.
         */
        data class NavigateToPayment(val orderId: String, val orderNumber: String) : SideEffect
        data object NavigateBack : SideEffect
    }

    data class ScreenCallbacks(
        val onBack: () -> Unit,
        val onNavigateToPayment: (orderId: String, orderNumber: String) -> Unit,
    )

    data class CancelItemUi(val itemId: UUID, val name: String)

    /**
     * This carries no data. The warning is shown exactly when the state holds it, and hidden when
     * the state holds null.
     */
    data object UnfiredWarningUi
}

/**
 * Kategori yang layak ditampilkan di pane menu: kategori tanpa item disembunyikan.
 * Dengan search aktif, hanya kategori yang punya item cocok (nama, case-insensitive)
 * yang tampil; item tetap sesuai urutan `MenuCategory.items`.
 */
internal fun sectionCategories(
    categories: List<MenuCategory>,
    searchQuery: String,
): List<MenuCategory> {
    // A whitespace-only query counts as no search, so only empty categories are hidden.
    val query = searchQuery.trim()
    if (query.isEmpty()) return categories.filter { it.items.isNotEmpty() }
    return categories.mapNotNull { category ->
        val matched = category.items.filter { it.name.contains(query, ignoreCase = true) }
        // Categories with no match are dropped, and kept ones carry only matching items. For
        // example, "tea" keeps "Iced Tea" but not "Coffee".
        matched.takeIf { it.isNotEmpty() }?.let { category.copy(items = it) }
    }
}
