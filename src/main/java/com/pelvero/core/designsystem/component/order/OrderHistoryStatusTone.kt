package com.pelvero.core.designsystem.component.order

/**
 * Visual tone for an order-history row's status. A design-system token
 * rather than a domain enum; call sites map their domain values onto it.
 */
enum class OrderHistoryStatusTone { Closed, Refunded, Complimentary }
