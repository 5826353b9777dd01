package com.pelvero.core.model.dashboard

/**
 * Channel/origin of an order as understood by the dashboard UI.
 */
enum class DashboardOrderSource { Pos, Wolt, Other }
