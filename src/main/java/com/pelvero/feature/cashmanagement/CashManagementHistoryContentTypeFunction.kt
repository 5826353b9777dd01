package com.pelvero.feature.cashmanagement

/**
 * Maps a history list index to the content type of the item at that index.
 */
internal class CashManagementHistoryContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items; the resulting content type may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
