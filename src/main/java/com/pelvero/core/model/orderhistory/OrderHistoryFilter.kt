package com.pelvero.core.model.orderhistory

/** Channel filter for the order history list. */
public enum class OrderHistoryFilter { All, Wolt, Pickup, Restaurant }
