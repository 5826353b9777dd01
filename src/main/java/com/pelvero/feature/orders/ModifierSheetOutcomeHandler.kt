package com.pelvero.feature.orders

import com.pelvero.core.model.order.MutationOutcome

/** Forwards modifier sheet mutation outcomes to the view model. */
internal class ModifierSheetOutcomeHandler(
    private val viewModel: OrderViewModel
) : (MutationOutcome, Boolean) -> Unit {
        /**
         * Passes the outcome and dine-in flag through unchanged to the view model.
         */
        override fun invoke(outcome: MutationOutcome, inDineIn: Boolean) =
            viewModel.onMutationOutcome(outcome, inDineIn)
    }
