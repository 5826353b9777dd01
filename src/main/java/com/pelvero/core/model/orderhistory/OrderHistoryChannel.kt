package com.pelvero.core.model.orderhistory

/**
 * Channel an order came in through.
 *
 *   `Pos`    → POS-originated
 *   `Wolt`   → arrived via the Wolt integration
 *   `Other`  → any other channel
 */
public enum class OrderHistoryChannel { Pos, Wolt, Other }
