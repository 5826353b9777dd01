package com.pelvero.feature.dashboard.components

import com.pelvero.core.model.order.OrderItemLine

/** Maps a row index to the content type of the item at that index. */
internal class PendingItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<OrderItemLine>,
) : (Any?) -> Any? {
    /**
     * The index must lie in 0 until items.size, or the list lookup throws.
     */
    operator fun invoke(index: Int): Any? = contentType(items[index])

    override fun invoke(value: Any?): Any? = invoke((value as Number).toInt())
}
