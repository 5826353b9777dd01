package com.pelvero.core.model.orderhistory

/**
 * Order-level status overlay for a history row. [Closed] is the plain case;
 * [Refunded] / [PartiallyRefunded] / [Complimentary] mark the overlay kinds.
 */
public enum class ClosedOrderStatus {
  /**
   * A row holds one status, so refund and comp overlays never combine.
   */
  Closed,
  Refunded,
  PartiallyRefunded,
  Complimentary,
}
