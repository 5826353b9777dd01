/*
 * Each method wraps the problem in the Unknown case of its outcome type. No code value is
 * inspected, so code and detail pass through unchanged and may be null.
 */
package com.pelvero.core.data.repository.payment

import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.core.model.payment.PaymentMethodsOutcome

/**
 * Maps wire-level [PaymentProblem]s (the normalised output of [extractPaymentProblem]) into the
 * domain-level outcome types.
 */
internal object PaymentErrorMapper {

    /**
     * Here code holds the ProblemDetails title set by extractPaymentProblem.
     */
    fun paymentMethodsFailure(error: PaymentProblem): PaymentMethodsOutcome =
        PaymentMethodsOutcome.Unknown(code = error.code, detail = error.detail)

    fun issueBillFailure(error: PaymentProblem): IssueBillOutcome =
        IssueBillOutcome.Unknown(code = error.code, detail = error.detail)

    /**
     * A blank or unparseable body reaches here with both fields null.
     */
    fun mutationFailure(error: PaymentProblem): MutationOutcome =
        MutationOutcome.Unknown(code = error.code, detail = error.detail)
}
