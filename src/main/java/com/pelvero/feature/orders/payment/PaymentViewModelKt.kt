package com.pelvero.feature.orders.payment

/**
 * Key name of the order id argument; it must match the caller's key.
 */
private const val ORDER_ID_ARG = "orderId"

private const val PRINT_FAILED_CODE = "Print.Failed"
