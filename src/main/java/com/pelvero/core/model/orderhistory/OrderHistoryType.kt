/*
 * Classifies an order history entry as dine-in, takeaway or delivery.
 */
package com.pelvero.core.model.orderhistory

public enum class OrderHistoryType { DineIn, Takeaway, Delivery }
