/*
 * Renders one order line of a lazy list as an OrderSummaryRow. It looks up the line by its index,
 * builds the display name, the amount label and the modifier lines, and wires four remembered
 * actions. Those actions publish toggle-fire, edit, delete and mark-served events for that line.
 * The row flags come from the captured fire selection, the canFire and editable switches, and the
 * optional set of modifiable catalog items.
 */
package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.order.OrderSummaryRow
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.order.OrderItemLine
import java.util.UUID

internal class OrderItemListItemContent(private val items: List<OrderItemLine>, private val modifierCatalog: Map<UUID, MenuModifier>, private val fireSelection: Set<UUID>, private val modifiableCatalogItemIds: Set<UUID>?, private val toFireLabel: String, private val editItemLabel: String, private val deleteItemLabel: String, private val eventPublisher: (OrderContract.UiEvent) -> Unit, private val canFire: Boolean, private val editable: Boolean, private val giftedLabel: String) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val line: OrderItemLine = items.get(index)
    // Quantities above one are formatted with the quantity-name string resource, for example
    // quantity 3 passes 3 and the name; a quantity of one or less shows the bare name.
    val name: String = if (line.quantity > 1) stringResource(R.string.order_line_quantity_name, line.quantity, line.name) else line.name
    // A null modifiableCatalogItemIds marks every line as modifiable; otherwise only lines whose
    // catalogItemId is in the set count.
    OrderSummaryRow(name, lineAmountLabel(line.lineTotal), modifierDisplayLines(line, modifierCatalog), line.state.toRowStatus(), toFireLabel, editItemLabel, deleteItemLabel, rememberAction(line) { ToggleFireSelectionAction(eventPublisher, line) }, rememberAction(line) { EditItemAction(eventPublisher, line) }, rememberAction(line) { DeleteItemAction(eventPublisher, line) }, Modifier, fireSelection.contains(line.id), canFire, editable, if (modifiableCatalogItemIds != null) modifiableCatalogItemIds.contains(line.catalogItemId) else true, line.isComplimentary, giftedLabel, rememberAction(line) { MarkItemServedAction(eventPublisher, line) })
  }

  // Keeps the remembered row action until the publisher or the line changes
  @Composable
  private fun rememberAction(line: OrderItemLine, factory: () -> () -> Unit): () -> Unit =
    remember(eventPublisher, line) { factory() }
}
