package com.pelvero.core.data.repository.payment

/** Wire-level error descriptor extracted from a [HttpResponse] body. Both fields may be null if body is empty or non-JSON. */
internal data class PaymentProblem(val code: String?, val detail: String?)
