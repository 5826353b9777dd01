package com.pelvero.core.model.order

/**
 * Classified result of an order **mutation**.
 * Mutations surface their real order on success; a refusal
 * is [Unknown]; a transport failure is [Network].
 */

sealed interface OrderOutcome {
    /** The mutation's result — the full detail the server returned. */
    data class Success(val order: OrderDetail) : OrderOutcome

    /**
     * A refusal carrying an optional machine [code] and an optional server [detail].
     */
    data class Unknown(val code: String?, val detail: String? = null) : OrderOutcome

    /** Transport-shaped failure. */
    data object Network : OrderOutcome
}
