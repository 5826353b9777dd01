package com.pelvero.feature.cashmanagement

/** Maps a history list index to the key of the item at that index. */
internal class CashManagementHistoryKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
