/*
 * Draws one pending order item for a given row index, using that item's line and the order's
 * currency.
 */
package com.pelvero.feature.dashboard.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine

/** Emits one [PendingLine] row per pending order item. */
internal class PendingItemContent(
    private val items: List<OrderItemLine>,
    private val detail: OrderDetail,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items; a value outside the list throws instead of drawing a row.
        val line = items[index]
        PendingLine(line, detail.currency)
    }
}
