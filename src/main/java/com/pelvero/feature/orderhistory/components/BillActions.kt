/*
 * Groups a bill's refund and reprint callbacks with their busy and enabled flags.
 */
package com.pelvero.feature.orderhistory.components

internal data class BillActions(
    val refunding: Boolean,
    val reprinting: Boolean,
    val enabled: Boolean,
    val onRefund: () -> Unit,
    val onReprint: () -> Unit,
)
