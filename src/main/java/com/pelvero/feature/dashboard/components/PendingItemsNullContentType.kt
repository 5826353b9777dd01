package com.pelvero.feature.dashboard.components

/** Default content type of the pending item rows: none. */
internal object PendingItemsNullContentType : (Any?) -> Any? {
    /**
     * Returning null puts every row into one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
