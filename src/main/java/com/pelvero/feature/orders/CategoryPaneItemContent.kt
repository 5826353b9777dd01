/*
 * Renders one category row of a lazy list. It looks up the category by its index, marks the row
 * selected when the category's id equals the state's selectedCategoryId, and gives it a remembered
 * click action.
 */
package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pelvero.core.designsystem.component.menu.CategoryListItem
import com.pelvero.core.model.menu.MenuCategory

internal class CategoryPaneItemContent(private val items: List<MenuCategory>, private val state: OrderContract.UiState, private val eventPublisher: (OrderContract.UiEvent) -> Unit) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // An index outside the list makes get throw IndexOutOfBoundsException.
    val `category`: MenuCategory = items.get(index)
    // Keep the remembered click handler until the publisher or the category changes
    val onClick = remember(eventPublisher, category) { CategorySelectAction(eventPublisher, category) }
    // Clicking the row publishes a SelectCategory event through CategorySelectAction.
    CategoryListItem(category.name, category.id == state.selectedCategoryId, onClick)
  }
}
