package com.pelvero.core.designsystem.component.order

/** Per-line order status. Drives the leading status circle. */
enum class OrderRowStatus { Added, Fired, Served, Paid, Voided }
