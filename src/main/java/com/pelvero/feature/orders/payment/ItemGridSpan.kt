/*
 * Turns a per-item grid span function into an index-based one, passing the span scope through
 * unchanged.
 */
package com.pelvero.feature.orders.payment

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemGridSpan(
    private val span: (LazyGridItemSpanScope, PaymentContract.ItemUi) -> GridItemSpan,
    private val items: List<PaymentContract.ItemUi>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
