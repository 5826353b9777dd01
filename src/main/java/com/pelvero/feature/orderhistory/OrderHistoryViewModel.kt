package com.pelvero.feature.orderhistory

/** Код ошибки печати чека. */
private const val PRINT_FAILED_CODE = "Print.Failed"

private const val TAG = "OrderHistory"
