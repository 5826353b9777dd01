package com.pelvero.core.model.order

/**
 * Result of mutating an existing order.
 */
sealed interface MutationOutcome {
    data object Success : MutationOutcome
    data object Network : MutationOutcome
    /**
     * Same shape as CreateOrderOutcome.Unknown: code may be null, detail defaults to null.
     */
    data class Unknown(val code: String?, val detail: String? = null) : MutationOutcome
}
