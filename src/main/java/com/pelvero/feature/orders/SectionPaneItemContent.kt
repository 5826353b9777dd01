/*
 * Draws one menu item cell of a lazy grid, taking the item by index from a list shared with the
 * grid. The cell becomes a MenuItemCard whose add action publishes an item-tap event, and the card
 * is disabled when isWoltOrder is true.
 */
package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pelvero.core.designsystem.component.menu.MenuItemCard
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.feature.orders.OrderContract.UiEvent
import com.pelvero.feature.orders.OrderContract.UiState

internal class SectionPaneItemContent(
    private val items: List<Any?>,
    private val state: UiState,
    private val eventPublisher: (UiEvent) -> Unit
) {
        @Composable
        operator fun invoke(scope: LazyGridItemScope, index: Int) {
            // The cast throws ClassCastException if the entry at index is not a MenuItem, so this
            // content must only be used for item indices.
            val item = items[index] as MenuItem
            MenuItemCard(
                name = item.name,
                priceLabel = menuItemPriceLabel(item),
                enabled = !state.isWoltOrder,
                onAdd = remember(eventPublisher, item) {
                    // Keyed on the publisher and the item, so the same action instance is kept
                    // across recompositions until either changes.
                    ItemTapAction(eventPublisher, item)
                },
            )
        }
    }
