package com.pelvero.core.model.order

/** Lifecycle of a line. */
enum class OrderItemState { Added, Fired, Served, Paid, Voided }
