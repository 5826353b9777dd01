package com.pelvero.core.model.order

/** Kind of an order discount: a percentage or a fixed amount. */
enum class OrderDiscountKind { Percentage, FixedAmount }
