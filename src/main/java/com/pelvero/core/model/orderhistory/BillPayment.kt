/*
 * One payment recorded on a Bill, with its method name, kind, amount and an optional tendered sum.
 */
package com.pelvero.core.model.orderhistory

import java.math.BigDecimal

data class BillPayment(val methodName: String, val kind: OrderPaymentKind, val amount: BigDecimal, val tendered: BigDecimal?)
