package com.pelvero.feature.orders

import java.util.UUID

/** Supplies the modifier sheet with the view model's current order id. */
internal class ModifierSheetOrderIdSource(private val viewModel: OrderViewModel) : () -> UUID? {
        /**
         * The view model is read on each call, so the current id is returned.
         */
        override fun invoke(): UUID? = viewModel.currentOrderId()
    }
