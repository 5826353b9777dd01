package com.pelvero.core.model.order

import java.util.UUID

/**
 * Result of creating an order: the new order id, a network failure, or a refusal carrying an
 * error code and optional detail.
 */
sealed interface CreateOrderOutcome {
    /**
     * Holds the id of the newly created order; only this outcome carries one.
     */
    data class Success(val orderId: UUID) : CreateOrderOutcome

    /** Network failure; the order wasn't created. */
    data object Network : CreateOrderOutcome

    /** A refusal carrying an error code and an optional human-readable detail. */
    data class Unknown(val code: String?, val detail: String? = null) : CreateOrderOutcome
}
