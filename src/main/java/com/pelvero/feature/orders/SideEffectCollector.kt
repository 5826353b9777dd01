/*
 * Collects order side effects and forwards each one to the screen callbacks. NavigateBack calls
 * onBack, and NavigateToPayment passes its order id and order number to onNavigateToPayment.
 */
package com.pelvero.feature.orders

import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectCollector(private val callbacks: OrderContract.ScreenCallbacks) : FlowCollector<OrderContract.SideEffect> {
  override suspend fun emit(effect: OrderContract.SideEffect) {
    when (effect) {
      OrderContract.SideEffect.NavigateBack -> callbacks.onBack()
      is OrderContract.SideEffect.NavigateToPayment -> callbacks.onNavigateToPayment(effect.orderId, effect.orderNumber)
    }
  }
}
