package com.pelvero.navigation

/**
 * Private, so only code in this file can refer to these destinations.
 */
private enum class WorkspaceDestination {
  Dashboard,
  Order,
  OrderHistory,
  CashManagement,
  Attendance,
  Payment,
  Settings,
}
