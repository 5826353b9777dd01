/*
 * One line of an order's item preview: a quantity paired with an item name.
 */
package com.pelvero.core.model.dashboard

data class DashboardOrderItem(
    val quantity: Int,
    val name: String,
)
