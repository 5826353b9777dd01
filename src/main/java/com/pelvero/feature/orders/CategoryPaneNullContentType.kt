package com.pelvero.feature.orders

/**
 * Returns null for every item, so no item carries its own content type.
 */
internal object CategoryPaneNullContentType : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
