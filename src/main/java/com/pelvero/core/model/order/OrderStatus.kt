package com.pelvero.core.model.order

/** Canonical order lifecycle state. */
enum class OrderStatus { Pending, Open, Billing, Closed, Voided, Unknown }
