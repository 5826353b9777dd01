package com.pelvero.core.model.orderhistory

/**
 * Typed outcome of one closed-orders fetch.
 */
public sealed interface ClosedOrdersOutcome {
  /** One page of closed orders. */
  public data class Success(val orders: List<ClosedOrder>) : ClosedOrdersOutcome

  /** A classified failure with an optional code and detail. */
  public data class Unknown(val code: String?, val detail: String? = null) : ClosedOrdersOutcome

  /** The network call itself failed. */
  public data object Network : ClosedOrdersOutcome
}
