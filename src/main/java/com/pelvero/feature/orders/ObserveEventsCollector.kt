package com.pelvero.feature.orders

import com.pelvero.feature.orders.OrderContract.UiEvent
import kotlinx.coroutines.flow.FlowCollector

/** Hands each collected UI event to the view model. */
internal class ObserveEventsCollector(
    private val viewModel: OrderViewModel
) : FlowCollector<UiEvent> {
        /**
         * Each event is handled before the collector takes the next one.
         */
        override suspend fun emit(value: UiEvent) = viewModel.handleEvent(value)
    }
