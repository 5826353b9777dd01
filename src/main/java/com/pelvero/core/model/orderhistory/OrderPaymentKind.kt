package com.pelvero.core.model.orderhistory

/**
 * Payment split tag. `Mixed` marks a split over several methods, `None`
 * marks an order without a payment.
 */
public enum class OrderPaymentKind { Cash, Card, Other, Mixed, None }
