package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.pelvero.core.designsystem.component.menu.CategoryListItem
import com.pelvero.core.model.menu.MenuCategory

/**
 * Draws one category row, marked selected when its id equals the state's selectedCategoryId.
 */
private class CategoryPaneItemContent(private val items: List<MenuCategory>, private val state: OrderContract.UiState, private val eventPublisher: (OrderContract.UiEvent) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // index must lie within items, or the lookup throws.
    val `category`: MenuCategory = items.get(index)
    // Keep the remembered click handler until the publisher or the category changes
    var onClick = composer.rememberedValue()
    // `or` does not short-circuit, so both changed checks run and record their values on every
    // pass.
    if (composer.changed(eventPublisher) or composer.changedInstance(category) || onClick === Composer.Empty) {
      onClick = CategorySelectAction(eventPublisher, category)
      composer.updateRememberedValue(onClick)
    }
    @Suppress("UNCHECKED_CAST")
    CategoryListItem(category.name, category.id == state.selectedCategoryId, onClick as () -> Unit, null, composer, 0, 8)
  }
}
