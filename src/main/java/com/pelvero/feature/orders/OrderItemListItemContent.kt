package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.order.OrderSummaryRow
import com.pelvero.core.model.order.OrderItemLine
import java.util.UUID

/**
 * Draws one order line; a null modifiableCatalogItemIds lets every line count as modifiable.
 */
private class OrderItemListItemContent(private val items: List<OrderItemLine>, private val modifierCatalog: Map<UUID, ModifierGroup>, private val fireSelection: Set<UUID>, private val modifiableCatalogItemIds: Set<UUID>?, private val toFireLabel: String, private val editItemLabel: String, private val deleteItemLabel: String, private val eventPublisher: (OrderContract.UiEvent) -> Unit, private val canFire: Boolean, private val editable: Boolean, private val giftedLabel: String) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    val line: OrderItemLine = items.get(index)
    // Only a quantity above 1 uses the quantity format: quantity 3 passes both 3 and the name,
    // while quantity 1 shows the name alone.
    val name: String = if (line.quantity > 1) stringResource(R.string.order_line_quantity_name, arrayOf<Any>(line.quantity, line.name), composer, 0) else line.name
    // The four rememberAction calls must keep this order, since each reads the next remembered
    // slot in turn.
    OrderSummaryRow(name, lineAmountLabel(line.lineTotal, composer, 0), modifierDisplayLines(line, modifierCatalog, composer, 0), toRowStatus(line.state), toFireLabel, editItemLabel, deleteItemLabel, rememberAction(composer, line) { ToggleFireSelectionAction(eventPublisher, line) }, rememberAction(composer, line) { EditItemAction(eventPublisher, line) }, rememberAction(composer, line) { DeleteItemAction(eventPublisher, line) }, null, fireSelection.contains(line.id), canFire, editable, if (modifiableCatalogItemIds != null) modifiableCatalogItemIds.contains(line.catalogItemId) else true, line.isComplimentary, giftedLabel, rememberAction(composer, line) { MarkItemServedAction(eventPublisher, line) }, composer, 0, 0, 1024)
  }

  // Keeps the remembered row action until the publisher or the line changes
  private fun rememberAction(composer: Composer, line: OrderItemLine, factory: () -> () -> Unit): () -> Unit {
    var action = composer.rememberedValue()
    // `or` does not short-circuit, so both changed checks run and record their values on every
    // pass.
    if (composer.changed(eventPublisher) or composer.changedInstance(line) || action === Composer.Empty) {
      action = factory()
      composer.updateRememberedValue(action)
    }
    @Suppress("UNCHECKED_CAST")
    return action as () -> Unit
  }
}
