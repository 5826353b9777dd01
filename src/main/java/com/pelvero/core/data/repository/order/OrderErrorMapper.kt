package com.pelvero.core.data.repository.order

import com.pelvero.core.model.order.CreateOrderOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderOutcome

/**
 * Maps an [OrderProblem] to the `Unknown` case of an order outcome, keeping the backend `code` and
 * `detail`; each endpoint picks its own [OrderOutcome]/[MutationOutcome]/[CreateOrderOutcome]
 * factory.
 */
object OrderErrorMapper {
    /**
     * code and detail may both be null when the body was blank or could not be parsed. Unknown
     * carries them unchanged.
     */
    fun getOrderFailure(error: OrderProblem): OrderOutcome =
        OrderOutcome.Unknown(code = error.code, detail = error.detail)

    fun mutationFailure(error: OrderProblem): MutationOutcome =
        MutationOutcome.Unknown(code = error.code, detail = error.detail)

    fun createOrderFailure(error: OrderProblem): CreateOrderOutcome =
        CreateOrderOutcome.Unknown(code = error.code, detail = error.detail)
}
