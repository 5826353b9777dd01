/*
 * Each UI event collected from the flow is passed straight to the view model's handleEvent, in the
 * order it is emitted.
 */
package com.pelvero.feature.orders.payment

import kotlinx.coroutines.flow.FlowCollector

private class EventCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<PaymentContract.UiEvent> {
    override suspend fun emit(value: PaymentContract.UiEvent) {
        viewModel.handleEvent(value)
    }
}
