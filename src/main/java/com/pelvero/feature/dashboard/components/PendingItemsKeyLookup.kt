package com.pelvero.feature.dashboard.components

import com.pelvero.core.model.order.OrderItemLine

/** Maps a row index to the key of the item at that index. */
internal class PendingItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<OrderItemLine>,
) : (Any?) -> Any? {
    operator fun invoke(index: Int): Any? = key(items[index])

    /**
     * A null or non-Number value throws, and a fractional number is truncated by toInt().
     */
    override fun invoke(value: Any?): Any? = invoke((value as Number).toInt())
}
