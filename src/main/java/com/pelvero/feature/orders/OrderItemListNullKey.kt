package com.pelvero.feature.orders

/**
 * Returns null for every item, so the lazy list falls back to keying items by position.
 */
private object OrderItemListNullKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
