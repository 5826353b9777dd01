package com.pelvero.feature.orders

import com.pelvero.feature.orders.OrderContract.PinGatedAction

/** Forwards a verified PIN-gated action to the view model. */
internal class PinGateVerifiedHandler(
    private val viewModel: OrderViewModel
) : (PinGatedAction) -> Unit {
        /**
         * Passes the verified action straight to the view model.
         */
        override fun invoke(action: PinGatedAction) = viewModel.onPinVerified(action)
    }
