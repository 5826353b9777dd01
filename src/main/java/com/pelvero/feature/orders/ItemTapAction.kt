/*
 * Tap handler that publishes an ItemTapped event carrying the whole captured menu item, not only
 * its id.
 */
package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuItem

internal class ItemTapAction(private val eventPublisher: (OrderContract.UiEvent) -> Unit, private val `item`: MenuItem) : () -> Unit {
  override fun invoke() {
    eventPublisher(OrderContract.UiEvent.ItemTapped(item))
  }
}
