/*
 * Maps an index to its item's key; the !! throws NullPointerException if the key function returns
 * null.
 */
package com.pelvero.feature.orders

internal class CategoryPaneKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key.invoke(items[index])!!
  }
}
