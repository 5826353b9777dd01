package com.pelvero.core.ui.component

/** Destinations offered by the POS navigation drawer. */
enum class PosNavDrawerDestination {
  /**
   * Declaration order sets ordinal and values() order; reordering changes both.
   */
  Dashboard,
  OrderHistory,
  CashManagement,
  Settings,
}
