/*
 * Holds one of three shift statuses: Open, Closing or None.
 */
package com.pelvero.core.model.businessday

/**
 * Статус смены.
 */
enum class BusinessDayStatus {
    Open,
    Closing,
    None,
}
