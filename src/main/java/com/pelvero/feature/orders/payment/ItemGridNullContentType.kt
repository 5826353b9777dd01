package com.pelvero.feature.orders.payment

/** Content type bawaan: `null` untuk setiap item. */
object ItemGridNullContentType : (PaymentContract.ItemUi) -> Any? {
    /**
     * Every item shares one content type, so any slot can be reused.
     */
    override fun invoke(item: PaymentContract.ItemUi): Any? = null
}
