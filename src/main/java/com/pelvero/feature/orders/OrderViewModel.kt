package com.pelvero.feature.orders

/**
 * Route argument keys and order type values.
 */
private const val ORDER_ID_ARG = "orderId"
private const val TYPE_ARG = "type"
private const val TABLE_NUMBER_ARG = "tableNumber"
private const val GUESTS_ARG = "guests"
/**
 * Expected values of the type route argument.
 */
private const val TYPE_DINE_IN = "DineIn"
private const val TYPE_TAKEAWAY = "Takeaway"
