package com.pelvero.feature.orders

import com.pelvero.core.model.order.MutationOutcome

/** Forwards modifier sheet mutation outcomes to the view model. */
internal class ModifierSheetOutcomeHandler(
    private val viewModel: OrderViewModel
) : (MutationOutcome, Boolean) -> Unit {
        /**
         * Passes the outcome and the clear-sheet flag through unchanged to the view model.
         */
        override fun invoke(outcome: MutationOutcome, clearSheetOnSuccess: Boolean) =
            viewModel.onMutationOutcome(outcome, clearSheetOnSuccess)
    }
