/*
 * Adapts an item-based content-type function to the grid's index-based callback by looking up
 * items[index].
 */
package com.pelvero.feature.orders

internal class SectionPaneItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = contentType(items[index])
    }
