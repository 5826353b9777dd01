package com.pelvero.core.model.dashboard

/**
 * Fulfillment type of an order as understood by the dashboard UI.
 */
enum class DashboardOrderType { DineIn, Takeaway, Delivery }
