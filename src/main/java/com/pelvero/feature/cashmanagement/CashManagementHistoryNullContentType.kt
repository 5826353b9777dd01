package com.pelvero.feature.cashmanagement

/**
 * Default content type of the history list items: no content type for any item.
 */
internal object CashManagementHistoryNullContentType : (Any) -> Nothing? {
    /**
     * Null for every item lets all items share one content type.
     */
    override fun invoke(item: Any): Nothing? = null
}
