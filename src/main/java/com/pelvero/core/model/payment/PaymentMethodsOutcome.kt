/*
 * Loading payment methods ends in a method list, a network failure, or an unknown error with
 * optional code and detail.
 */
package com.pelvero.core.model.payment

sealed interface PaymentMethodsOutcome {
    data class Success(val methods: List<PaymentMethod>) : PaymentMethodsOutcome

    data object Network : PaymentMethodsOutcome

    data class Unknown(val code: String?, val detail: String? = null) : PaymentMethodsOutcome
}
