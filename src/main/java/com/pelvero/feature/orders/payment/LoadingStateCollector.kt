/*
 * Turns a flow of loading flags into view model state, setting or clearing isLoading for each
 * emitted value.
 */
package com.pelvero.feature.orders.payment

import kotlinx.coroutines.flow.FlowCollector

private class LoadingStateCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setState {
            // A false flag also resets buyerTaxId to empty, while a true flag leaves the tax ID as
            // it was.
            if (!value) copy(buyerTaxId = "", isLoading = false)
            else copy(isLoading = true)
        }
    }
}
