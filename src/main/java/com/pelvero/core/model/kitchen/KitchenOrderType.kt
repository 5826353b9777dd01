package com.pelvero.core.model.kitchen

/** How the order was placed. */
enum class KitchenOrderType { DineIn, Takeaway, Delivery, Unknown }
