package com.pelvero.feature.orders

/** Starts payment on the view model. */
internal class UnfiredGuardBeginPayment(
    private val viewModel: OrderViewModel
) : () -> Unit {
        /**
         * Starts payment with no checks of its own.
         */
        override fun invoke() = viewModel.beginPayment()
    }
