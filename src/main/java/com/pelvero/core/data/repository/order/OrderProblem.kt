package com.pelvero.core.data.repository.order

/** An order error response parsed into a code and a detail. */
data class OrderProblem(val code: String?, val detail: String?)
