/*
 * Adapts an item-based key function to index form through items[index].
 */
package com.pelvero.feature.orders

internal class SectionPaneItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = key(items[index])
    }
