/*
 * Row action that publishes an EditItem event with the captured order line's id when it is
 * invoked.
 */
package com.pelvero.feature.orders

import com.pelvero.core.model.order.OrderItemLine

internal class EditItemAction(private val eventPublisher: (OrderContract.UiEvent) -> Unit, private val `line`: OrderItemLine) : () -> Unit {
  override fun invoke() {
    eventPublisher(OrderContract.UiEvent.EditItem(line.id))
  }
}
