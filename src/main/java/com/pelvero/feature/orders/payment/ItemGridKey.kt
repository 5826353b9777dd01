/*
 * Turns a per-item key function into an index-based one by looking up items[index].
 */
package com.pelvero.feature.orders.payment

class ItemGridKey(
    private val key: (PaymentContract.ItemUi) -> Any,
    private val items: List<PaymentContract.ItemUi>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
