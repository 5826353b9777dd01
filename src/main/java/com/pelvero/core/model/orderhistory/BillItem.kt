/*
 * One ordered line of a Bill: quantity, name, line total and modifier names.
 */
package com.pelvero.core.model.orderhistory

import java.math.BigDecimal

data class BillItem(val quantity: BigDecimal, val name: String, val lineTotal: BigDecimal, val modifiers: List<String>)
