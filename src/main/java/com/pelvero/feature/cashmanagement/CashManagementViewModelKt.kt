package com.pelvero.feature.cashmanagement

private const val TAG = "CashManagement"
private const val MINOR_UNITS_SCALE: Int = 2

/**
 * Backend error code returned when the current branch has no open business day.
 */
private const val CODE_NO_OPEN_BUSINESS_DAY: String = "CashShift.NoOpenBusinessDay"
/**
 * Backend error code returned when the drawer is missing or inactive.
 */
private const val CODE_DRAWER_INVALID: String = "CashShift.DrawerNotFoundOrInactive"
