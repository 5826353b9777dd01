/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.pelvero.feature.orders.payment

class ItemGridContentType(
    private val contentType: (PaymentContract.ItemUi) -> Any?,
    private val items: List<PaymentContract.ItemUi>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
