package com.pelvero.core.model.order

/** Canonical kind of order. */
enum class OrderType { DineIn, Takeaway, Delivery }
