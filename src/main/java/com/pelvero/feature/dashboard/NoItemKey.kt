/*
 * A key function that returns null for every item, whatever its value.
 */
package com.pelvero.feature.dashboard

internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
