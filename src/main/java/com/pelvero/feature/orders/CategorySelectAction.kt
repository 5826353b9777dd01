/*
 * Click handler that publishes a SelectCategory event with the captured category's id each time it
 * is invoked.
 */
package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuCategory

internal class CategorySelectAction(private val eventPublisher: (OrderContract.UiEvent) -> Unit, private val `category`: MenuCategory) : () -> Unit {
  override fun invoke() {
    eventPublisher(OrderContract.UiEvent.SelectCategory(category.id))
  }
}
