package com.pelvero.core.data.repository.payment

import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.payment.BillLine
import com.pelvero.core.model.payment.BillPayment
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.core.model.payment.PaymentMethodsOutcome
import java.util.UUID

/**
 * Cashier payment collection and bill issuance: list the selectable payment methods,
 * issue a bill (optionally deferred), and close out an order. Reports a domain-level
 * [MutationOutcome] / [IssueBillOutcome] / [PaymentMethodsOutcome] suitable for the
 * cashier-facing layer.
 */
interface BillRepository {
    /** The selectable payment methods. */
    suspend fun getPaymentMethods(): PaymentMethodsOutcome

    /**
     * Issue a bill for [orderId] with the given [items] and [payments]. [isDeferred]
     * asks for a deferred bill; [buyerTaxId] is the optional buyer tax id.
     */
    suspend fun issueBill(
        orderId: UUID,
        items: List<BillLine>,
        payments: List<BillPayment>,
        isDeferred: Boolean = false,
        buyerTaxId: String? = null,
    ): IssueBillOutcome

    /** Close out the bill for an order. */
    suspend fun closeOrder(orderId: UUID): MutationOutcome
}
