package com.pelvero.core.data.repository.orderhistory

/**
 * Parsed result of a JSON Problem Details response body that came out of a
 * failed HTTP call to the order-history endpoints.
 *
 * @property code The `title` of the Problem Details body. Null when the body
 * is blank or unparseable.
 * @property detail The `detail` of the Problem Details body. Null for the
 * same reasons as [code].
 */
internal data class OrderHistoryProblem(val code: String?, val detail: String?)
