package com.pelvero.core.model.dashboard

/**
 * UI-level order status used by the dashboard.
 */
enum class DashboardOrderStatus { Pending, Open, Billing, Closed, Voided }
