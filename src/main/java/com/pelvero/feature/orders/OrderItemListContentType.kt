/*
 * Maps a list index to the content type of the item at that index, using the given function.
 */
package com.pelvero.feature.orders

internal class OrderItemListContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
  public override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
