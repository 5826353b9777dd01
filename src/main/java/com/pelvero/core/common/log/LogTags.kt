/*
 * Shared string constants used as log tags, one for each area such as payments or orders.
 */
package com.pelvero.core.common.log

const val REALTIME_TAG = "REALTIME"

const val AUTH_FLOW_TAG = "AUTH_FLOW"

const val PAYMENT_TAG = "PAYMENT"

const val ORDER_TAG = "ORDER"

const val DASHBOARD_TAG = "DASHBOARD"

const val MENU_TAG = "MENU"

const val BUSINESS_DAY_TAG = "BUSINESS_DAY"

const val PERF_TRACE_TAG = "PERF_TRACE"
